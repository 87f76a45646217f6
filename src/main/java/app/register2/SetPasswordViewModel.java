/*
 * Handles the last registration step, where the user sets and repeats a password, can enter a
 * referral code and must accept the agreement before submit registers the account by phone or
 * email. The account, country code and code come in through fields set from outside this class.
 * submit picks the phone or email endpoint from the account's shape. Submit enablement is
 * recomputed on each password edit and agreement toggle. submit repeats the agreement, length and
 * match checks before encrypting the password and sending it. On success it posts a PayloadHolder
 * on RxBus, saves the login state and finishes.
 */
package app.register2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CryptoUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.RegisterService;
import app.event.PayloadHolder;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.utils.RxUtils;

public class SetPasswordViewModel extends AppBaseViewModel {
    /**
     * Closes the screen without submitting.
     */
    public BindingCommand backCommand58 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_SetPassword_SetPassword));
    public ObservableField<String> otpHint = new ObservableField<>(getString(R.string.App_MailRegister_EnterOtp));
    public ObservableField<String> referralInfo = new ObservableField<>(getString(R.string.Web_RegisterPhone_ReferralCodeInfo));
    public String referralLabel = getString(R.string.Web_RegisterPhone_ReferralCode);
    /**
     * Only flipped here, by togglePasswordCommand.
     */
    public ObservableBoolean passwordVisible = new ObservableBoolean(false);
    public ObservableField<String> passwordHint = new ObservableField<>(getString(R.string.Web_0805_B5));
    public ObservableField<String> repeatPasswordHint = new ObservableField<>(getString(R.string.App_SetPassword_RepeatPassword));
    public ObservableField<String> passwordTip = new ObservableField<>(getString(R.string.Web_0711_B2));
    public ObservableField<String> submitText = new ObservableField<>(getString(R.string.App_Login_Register));

    public ObservableField<String> otp = new ObservableField<>("");
    public ObservableField<String> resendText = new ObservableField<>(getString(R.string.App_OtcBindPhoneNumber_Resend));

    public ObservableBoolean repeatVisible = new ObservableBoolean(false);

    public ObservableField<String> referralCode = new ObservableField<>("");
    public ObservableField<String> passwordError = new ObservableField<>("");
    public ObservableInt passwordErrorVisible = new ObservableInt(View.GONE);

    public ObservableField<String> lengthError = new ObservableField<>("");
    public ObservableInt lengthErrorVisible = new ObservableInt(View.GONE);
    public ObservableField<String> password = new ObservableField<>("");

    public ObservableField<String> repeatPassword = new ObservableField<>("");

    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableBoolean agreementChecked = new ObservableBoolean(true);
    public BindingCommand togglePasswordCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            passwordVisible.set(!passwordVisible.get());
        }
    });
    public BindingCommand toggleAgreementCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            agreementChecked.set(!agreementChecked.get());
            updateSubmitState();
        }
    });
    public ObservableBoolean referralExpanded = new ObservableBoolean(false);
    /**
     * Logs an analytics event on every toggle, whether it expands or collapses the section.
     */
    public BindingCommand toggleReferralCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            FirebaseTracker.logEventWithParamsAndFlag("register_num", new Bundle(), true);
            referralExpanded.set(!referralExpanded.get());
        }
    });
    /**
     * Set from outside; passed to the phone endpoint and always saved with the login state.
     */
    public String countryCode;

    public SetPasswordViewModel(Application application) {
        super(application);
    }
    /**
     * Recomputes the submit state after each password edit.
     */
    public TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };
    public Drawable checkNormalIcon;
    public Drawable checkSelectedIcon;
    public Drawable arrowUpIcon;
    public Drawable arrowDownIcon;
    /**
     * Decides the endpoint in submit: an account that passes the digit check registers by phone,
     * and any other account registers by email.
     */
    public String account;

    // 更新提交按钮状态
    private void updateSubmitState() {
        boolean anyEmpty = TextUtils.isEmpty(otp.get()) 
            || TextUtils.isEmpty(password.get()) 
            || TextUtils.isEmpty(repeatPassword.get());

        submitEnabled.set(!anyEmpty 
            && agreementChecked.get() 
            && isPasswordValid() 
            && isRepeatMatching());
    }

    /**
     * Requires an exact, case-sensitive match and shows the mismatch message on failure.
     */
    public boolean validateRepeatPassword() {
        if (!password.get().equals(repeatPassword.get())) {
            passwordError.set(getString(R.string.App_SetPassword_PasswordError2));
            passwordErrorVisible.set(View.VISIBLE);
            return false;
        }
        passwordErrorVisible.set(View.GONE);
        return true;
    }

    /**
     * Fails when the password is shorter than 8 characters or when NumberUtils.isDigits6To20
     * accepts it. For example, "abc1234" fails on length alone.
     */
    public boolean validatePassword() {
        String pwd = password.get();
        if (pwd.length() < 8 || NumberUtils.isDigits6To20(pwd)) {
            lengthError.set(getString(R.string.Web_0805_B5));
            lengthErrorVisible.set(View.VISIBLE);
            return false;
        }
        lengthErrorVisible.set(View.GONE);
        return true;
    }

    public boolean isRepeatMatching() {
        return password.get().equals(repeatPassword.get());
    }

    /**
     * Same rule as validatePassword but leaves the error fields alone, so updateSubmitState can
     * call it on every keystroke.
     */
    public boolean isPasswordValid() {
        String pwd = password.get();
        return pwd.length() >= 8 && !NumberUtils.isDigits6To20(pwd);
    }

    /**
     * Logs the set-password analytics event and resolves the icons, which stay null until this
     * runs.
     */
    public void initIcons(Context context) {
        FirebaseTracker.logEventWithParamsAndFlag("setpas_num", new Bundle(), true);
        checkNormalIcon = DrawableUtils.getAppDrawableOrDefault(
                DrawableUtils.resolveThemeResourceId(context, R.attr.check_n));
        checkSelectedIcon = DrawableUtils.getAppDrawableOrDefault(
                DrawableUtils.resolveThemeResourceId(context, R.attr.check_s));
        arrowUpIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_log_up);
        arrowDownIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_down);
    }

    // 提交注册请求
    public void submit(Context activity) {
        if (!agreementChecked.get()) {
            ToastUtils.showInfo(getString(R.string.Web_0805_B7));
            return;
        }

        String pwd = password.get();
        String rePwd = repeatPassword.get();

        if (pwd.length() < 8 || NumberUtils.isDigits6To20(pwd)) {
            lengthError.set(getString(R.string.Web_0805_B5));
            lengthErrorVisible.set(View.VISIBLE);
            return;
        }

        if (!pwd.equals(rePwd)) {
            // Hides the length error so that only the mismatch message is visible.
            lengthErrorVisible.set(View.GONE);
            passwordError.set(getString(R.string.App_SetPassword_PasswordError2));
            passwordErrorVisible.set(View.VISIBLE);
            return;
        }

        lengthErrorVisible.set(View.GONE);
        // Encrypted once, so the value sent to the server and the one saved with the login state
        // are the same.
        String encryptedPwd = CryptoUtils.encrypt(password.get());

        (NumberUtils.isDigits6To20(account)
                ? RetrofitClient.getInstance().createService(RegisterService.class)
                .registerByPhone(countryCode, account, encryptedPwd, otp.get(), referralCode.get())
                : RetrofitClient.getInstance().createService(RegisterService.class)
                .registerByEmail(account, encryptedPwd, otp.get(), referralCode.get()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<TokenData>>() {
                    @Override
                    public void accept(BaseResponse<TokenData> commData) {
                        dismissDialog();
                        if (commData.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_SetPassword_RegisterSuccessToast));
                            Bundle eventParams = new Bundle();
                            eventParams.putString("name", account);
                            // getData() is read only on success, and its show_uid goes into the
                            // analytics event.
                            eventParams.putString("uid", commData.getData().getShow_uid());
                            FirebaseTracker.logEventWithParamsAndFlag("registersucc_num", eventParams, true);
                            // Posts a PayloadHolder for any RxBus subscribers before the login
                            // state is saved.
                            RxBus.getDefault().post(new PayloadHolder());
                            FirebaseTracker.sendEvent("app_register", new Bundle());
                            // Saves the returned token data with the account, country code and
                            // encrypted password before the screen finishes.
                            CommUtils.saveLoginState(activity, commData.getData(), account, countryCode, encryptedPwd);
                            finish();
                            return;
                        }
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(commData));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Dismisses the dialog on network errors too, as the success path does.
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }
}
