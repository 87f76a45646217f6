/*
 * Drives a transfer form whose behavior depends on epayMode. With it set, the typed amount is
 * capped at otcLimit, two matching receiving accounts are required, and submit sends a
 * transfer-out request. With it clear, submit requests signed payment data and opens a web view
 * with a payment form built from that data. Every field is a data-binding observable, and
 * submitEnabled is recomputed after amount edits through amountWatcher and after account edits
 * through property callbacks added in the constructor. loadOtcLimit fills otcLimit and the
 * available text from the balance endpoint, and the two submit requests show a progress dialog
 * while they are pending.
 */
package com.callalio.app.ui.vm.otc;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.app.AppKeys;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.SignData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import resource.ResourceUtils;

import app.http.service.OtcApi;

public class EpayViewModel extends MyBaseViewModel {
    /**
     * Upper bound applied to the amount in epay mode and the value the max command fills in; it
     * stays 0 until loadOtcLimit succeeds, so before that any positive amount typed in epay mode
     * is clamped to 0.
     */
    public double otcLimit;
    public ObservableField<String> assetHint = new ObservableField<>(getString(R.string.App_Transfer_SelectAsset));
    /**
     * Asset code sent with every request in this class; it starts as USDT and is not set anywhere
     * else here.
     */
    public ObservableField<String> asset = new ObservableField<>("USDT");
    public me.goldze.mvvmhabit.binding.command.BindingCommand assetCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableField<String> amountLabel = new ObservableField<>(getString(R.string.App_Transfer_TransferAmount));

    public ObservableField<String> amountInfo = new ObservableField<>(getString(R.string.App_EpayTransferIn_TransferAmountInfo));

    /**
     * Amount text as entered; both requests send this string unchanged, after the watcher has
     * clamped it or limited its decimals.
     */
    public ObservableField<String> amount = new ObservableField<>();

    /**
     * Stays empty until loadOtcLimit succeeds; an otcLimit of 120.5 then gives availableLabel
     * followed by ": 120.5", using the raw double rather than a formatted number.
     */
    public ObservableField<String> availableText = new ObservableField<>();
    public String availableLabel = getString(R.string.App_Common_Available);

    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example in epay mode with otcLimit 100: input "150" parses to 150, which is above
            // 100, so the field is replaced by 100 formatted to 5 decimals; input "99.1234567" is
            // not above the cap and goes through limitDecimals with a limit of 5.
            if (epayMode.get()) {
                double value = NumberUtils.parseDouble(amount.get());
                if (value > otcLimit) {
                    amount.set(NumberUtils.format(otcLimit, 5));
                } else {
                    amount.set(CommonUtils.limitDecimals(amount.get(), 5));
                }
            } else {
                // Outside epay mode there is no cap, and only the decimal limit is applied.
                amount.set(CommonUtils.limitDecimals(amount.get(), 5));
            }
            // This runs after every amount edit; the account fields recompute the button state
            // through their own property callbacks.
            updateSubmitEnabled();
        }
    };

    public ObservableField<String> maxLabel = new ObservableField<>(getString(R.string.App_OtcPlaceBuyOrder_Max));
    public me.goldze.mvvmhabit.binding.command.BindingCommand maxCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Writes the cap with 8 decimals, while the watcher uses 5 for typed input.
            amount.set(NumberUtils.format(otcLimit, 8));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableField<String> receiverAccountLabel = new ObservableField<>(getString(R.string.App_EpayTransferOut_ReceivingEpayAccount));
    public ObservableField<String> receiverAccountHint = new ObservableField<>(getString(R.string.App_EpayTransferOut_EnterEpayAccount));
    public ObservableField<String> receiverAccount = new ObservableField<>();

    public ObservableField<String> repeatAccountLabel = new ObservableField<>(getString(R.string.App_EpayTransferOut_RepeatEpayAccount));
    public ObservableField<String> repeatAccountHint = new ObservableField<>(getString(R.string.App_EpayTransferOut_RepeatEnterEpayAccount));
    /**
     * The repeat field only takes part in the equality check in submit and in the enabled state;
     * transferToAccount sends receiverAccount alone.
     */
    public ObservableField<String> repeatAccount = new ObservableField<>();

    /**
     * Starts false and becomes true only when updateSubmitEnabled sees a positive amount and, in
     * epay mode, two non-empty account fields.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableField<String> confirmLabel = new ObservableField<>(getString(R.string.App_Common_Confirm));

    public ObservableBoolean detailsVisible = new ObservableBoolean(false);
    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleDetailsCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            detailsVisible.set(!detailsVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Pixel sizes converted from dp once, at construction.
     */
    public int spacingSmall = CommonUtils.dp2px(10f);
    public int spacingLarge = CommonUtils.dp2px(80f);

    /**
     * Chooses the transfer-out path (true) or the signed-payment path (false). It starts false and
     * is not set in this class, and because no callback is attached to it, a change does not
     * recompute submitEnabled until the next amount or account edit.
     */
    public ObservableBoolean epayMode = new ObservableBoolean(false);

    public EpayViewModel(Application application) {
        super(application);
        // One shared callback serves both account fields, so an edit to either one refreshes
        // submitEnabled; amount changes are handled by amountWatcher instead.
        Observable.OnPropertyChangedCallback accountCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateSubmitEnabled();
            }
        };
        receiverAccount.addOnPropertyChangedCallback(accountCallback);
        repeatAccount.addOnPropertyChangedCallback(accountCallback);
    }

    private void updateSubmitEnabled() {
        // Accounts count only in epay mode. Example: in epay mode with receiver "a", an empty
        // repeat field and amount "10", the result is false; the same input with epayMode false
        // gives true.
        boolean accountsOk = !epayMode.get() || (!TextUtils.isEmpty(receiverAccount.get()) && !TextUtils.isEmpty(repeatAccount.get()));
        double amountVal = NumberUtils.parseDouble(amount.get());
        // The button needs only a positive amount, but submit rejects anything below 50, so an
        // amount of "20" enables the button and then gets a toast.
        submitEnabled.set(accountsOk && amountVal > 0);
    }

    /**
     * Loads the balance for the current asset and stores its otc figure as the limit. An
     * unsuccessful response or an error leaves otcLimit and availableText unchanged.
     */
    @SuppressLint("CheckResult")
    public void loadOtcLimit() {
        OtcApi api = ApiClient.getInstance().create(OtcApi.class);
        api.getBalance(asset.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            otcLimit = response.getData().getOtc();
                            availableText.set(availableLabel + ": " + otcLimit);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public void submit(Context context) {
        // Checked before any mode logic: "49.99" parses below 50 and stops here with a toast,
        // while "50" continues.
        if (NumberUtils.parseDouble(amount.get()) < 50) {
            ToastUtils.showInfo(getString(R.string.App_EpayTransferIn_Toast));
            return;
        }
        if (epayMode.get()) {
            // The comparison is an exact String.equals, so "abc" and "abc " count as different and
            // the transfer is blocked.
            if (!receiverAccount.get().equals(repeatAccount.get())) {
                ToastUtils.showInfo(getString(R.string.App_EpayTransferOut_NoMatchToast));
                return;
            }
            transferToAccount();
        } else {
            requestSignedPayment(context);
        }
    }

    /**
     * Does nothing unless epay mode is on.
     */
    public void refreshLimit() {
        if (epayMode.get()) {
            loadOtcLimit();
        }
    }

    /**
     * Requests signed payment data for the current asset and amount; the dialog shown on
     * subscription is dismissed in both the success and the error handler.
     */
    @SuppressLint("CheckResult")
    public void requestSignedPayment(Context context) {
        OtcApi api = ApiClient.getInstance().create(OtcApi.class);
        api.signEpay(asset.get(), amount.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<SignData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<SignData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The screen is asked to finish first, and the web view is then
                            // started from the Context the caller passed in, not from this view
                            // model.
                            finish();
                            // The form is written to the static AppKeys.epayFormData before
                            // WebViewActivity starts, so this assignment has to come first. The
                            // amount is taken from the local field, not from the response.
                            SignData data = response.getData();
                            // The order of the arguments must match the placeholders in
                            // AppConstants.paymentFormHtml. The language code is "en_us" for English
                            // and "ZH_CN" for everything else.
                            AppKeys.epayFormData = String.format(com.callalio.app.app.AppConstants.paymentFormHtml,
                                    data.getPayee_account(),
                                    data.getPayee_name(),
                                    amount.get(),
                                    data.getPayment_id(),
                                    data.getStatus_url(),
                                    ResourceUtils.isEnglish() ? "en_us" : "ZH_CN",
                                    data.getSign());
                            WebViewActivity.startWithEnvDomain(context, "http://from", "");
                        } else {
                            // A non-success response keeps the screen open and shows the server's
                            // error message instead.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The dialog is closed before the error is handed to
                        // CommonUtils.handleError, so it does not stay on screen after a failed
                        // request.
                        dismissDialog();
                        CommonUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Sends the asset, receiverAccount and amount. On success the screen finishes and shows the
     * App_TransferHistory_Transfering toast; on a non-success response it stays open and shows the
     * server's message.
     */
    @SuppressLint("CheckResult")
    public void transferToAccount() {
        OtcApi api = ApiClient.getInstance().create(OtcApi.class);
        api.epayTransferOut(asset.get(), receiverAccount.get(), amount.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            finish();
                            ToastUtils.showInfo(getString(R.string.App_TransferHistory_Transfering));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommonUtils.handleError(throwable);
                    }
                });
    }
}
