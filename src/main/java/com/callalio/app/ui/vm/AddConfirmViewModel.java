/*
 * Backs a confirm screen for binding a new address with a one-time code. initData fills the fields
 * from a Bundle and uses the cached account to choose between an SMS code and an email code.
 * sendOtpCommand starts a 60-second resend countdown and requests a code. submitCommand checks
 * that a code was entered and calls submit, which posts the bind request and then finishes, shows
 * a toast or shows an inline error, depending on the response code. submit sends whatever initData
 * placed in code, name, value, extra, type and first.
 */
package com.callalio.app.ui.vm;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import api.QueryAssetApi;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import resource.ResourceUtils;

public class AddConfirmViewModel extends MyBaseViewModel {

    public AddConfirmViewModel(Application application) {
        super(application);
    }

    /**
     * Phone number or email of the signed-in user, set in initData and used only to decide isSms.
     */
    public String accountName = "";

    public String code = "";
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> value = new ObservableField<>("");
    public ObservableField<String> note = new ObservableField<>("");
    /**
     * Label that is filled into the 220028 error message; initData replaces this default with
     * bundle_tag.
     */
    public ObservableField<String> tag = new ObservableField<>(getString(R.string.App_BindNewAddressWithTag_Tag));
    public ObservableField<String> addressHint = new ObservableField<>("");
    /**
     * Optional extra value from bundle_object; hasExtra is true only when it is non-empty, and
     * submit sends it trimmed.
     */
    public ObservableField<String> extra = new ObservableField<>("");
    public ObservableBoolean hasExtra = new ObservableBoolean(false);
    public ObservableField<String> otp = new ObservableField<>("");
    public ObservableField<String> sendOtpText = new ObservableField<>(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
    public ObservableField<String> otpHint = new ObservableField<>(getString(R.string.App_MailRegister_EnterOtp));
    public ObservableBoolean sendEnabled = new ObservableBoolean(true);
    public ObservableField<String> errorText = new ObservableField<>("");
    public String otpFormatError = getString(R.string.Web_Common_OtpFormatError);
    public String smsOtpError = getString(R.string.Web_Common_WrongSmsOtp);
    public String emailOtpError = getString(R.string.Web_Common_WrongEmailOtp);
    /**
     * Shared by the local empty-code check and by the server replies 200012 and 200024; errorText
     * holds the message to show.
     */
    public ObservableBoolean showError = new ObservableBoolean(false);
    public ObservableField<String> bindTitle = new ObservableField<>(getString(R.string.App_BindNewAddress_BindNewAddress));
    public ObservableField<String> confirmMessage = new ObservableField<>(getString(R.string.App_BindSameAddressConfirmation_ConfirmThisAddress));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            // A null or empty code raises showError with the format message and stops here; any
            // non-empty code goes to the server, which checks it.
            showError.set(TextUtils.isEmpty(otp.get()));
            errorText.set(otpFormatError);
            if (!showError.get()) {
                submit();
            }
        }
    });


    /**
     * Countdown that drives the send button label: each tick shows the remaining seconds, and on
     * finishing it re-enables sending with a resend label.
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timerRunning = false;
            sendOtpText.set(getString(R.string.App_OtcBindPhoneNumber_Resend));
            sendEnabled.set(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 59400 ms left shows "59".
            sendOtpText.set(formatSeconds(millisUntilFinished));
        }
    }

    /**
     * Integer division truncates, so 999 ms gives "0" and 60000 gives "60".
     */
    private String formatSeconds(long millis) {
        return Long.toString(millis / 1000);
    }

    private boolean timerRunning = false;

    /**
     * Disables the button and starts a 60-second timer ticking each second before the request is
     * made, so the countdown runs whether or not the send succeeds.
     */
    public BindingCommand sendOtpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            sendEnabled.set(false);
            timer = new ResendTimer((long) (60 * 1000), 1000);
            timer.start();
            timerRunning = true;
            sendOtp();
        }
    });
    /**
     * Chooses which bindAddress slot gets the code: the SMS slot when true, the email slot
     * otherwise. initData sets it from accountName.
     */
    public boolean isSms = true;

    @SuppressLint("CheckResult")
    public void submit() {
        // Without the sp_login flag, the bind is skipped silently, with no dialog and no message.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        String addressName = name.get().trim();
        String addressValue = value.get().trim();
        String object = extra.get().trim();
        // The code goes into exactly one of the two OTP arguments, and the other gets an empty
        // string; type and first come from the bundle through initData.
        ApiClient.getInstance().create(QueryAssetApi.class).bindAddress(code, addressName, addressValue, object, isSms ? otp.get() : "", !isSms ? otp.get() : "", type, first).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<AddData>>() {
                    @Override
                    public void accept(BaseResponse<AddData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_AccountSecurity_BindSuccessToast));
                            // Posts the returned AddData on the default RxBus so subscribers can
                            // react to the new binding before this screen finishes.
                            RxBus.getDefault().post(response.getData());
                            finish();
                        } else if ("220028".equals(response.getErrcode())) {
                            // For 220028, the server message is used as a format pattern, with the
                            // tag label filled in.
                            ToastUtils.showInfo(ResourceUtils.format(ApiErrorUtils.getErrorMessage(response).toString().toString(), tag.get()));
                        } else if ("200012".equals(response.getErrcode())) {
                            // 200012 and 200024 are shown inline as a wrong SMS code or a wrong
                            // email code rather than as toasts.
                            showError.set(true);
                            errorText.set(smsOtpError);
                        } else if ("200024".equals(response.getErrcode())) {
                            showError.set(true);
                            errorText.set(emailOtpError);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void sendOtp() {
        // Requests a new code with no arguments; a failure shows the server message as a toast but
        // does not stop or reset the countdown already running.
        ApiClient.getInstance().create(QueryAssetApi.class).sendOtp().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });
    }

    private ResendTimer timer;

    /**
     * Passed through to bindAddress; first defaults to "0" and type to an empty string when the
     * bundle lacks them.
     */
    private String type = "";
    private String first = "";

    public void initData(Bundle bundle, Context context) {
        note.set(getString(R.string.App_BindNewAddress_Note));
        addressHint.set(getString(R.string.App_BindNewAddress_Address));

        tag.set(bundle.getString("bundle_tag"));
        type = bundle.getString("bundle_type", "");
        first = bundle.getString("bundle_first", "0");
        name.set(bundle.getString("bundle_name"));
        value.set(bundle.getString("bundle_value"));
        code = bundle.getString("bundle_code");
        extra.set(bundle.getString("bundle_object", ""));
        // hasExtra follows extra only at load time; later changes to extra do not update it.
        hasExtra.set(!TextUtils.isEmpty(extra.get()));

        // The cached user decides the account: reg_type 1 uses the phone number and any other
        // value uses the email. Without a cached user, the stored account name is used.
        UserData userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (userData != null) {
            accountName = userData.getReg_type() == 1 ? userData.getPhone() : userData.getEmail();
        } else {
            accountName = SpHelper.getInstance().getString("sp_account_name");
        }

        // An account that NumberUtils accepts as a phone number gives SMS mode and the SMS hint;
        // anything it rejects gives email mode.
        isSms = NumberUtils.isPhoneNumber(accountName);
        otpHint.set(getString(isSms ? R.string.App_Common_EnterSmsOtp : R.string.App_WithdrawDetail_EnterMailOtp));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to the fields after the view model is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timerRunning = false;
        }
    }
}
