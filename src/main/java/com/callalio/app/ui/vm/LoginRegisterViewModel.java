/*
 * Backs a sign-up screen where the user enters an account and a verification code, ticks an
 * agreement, and sends the pair to the server through checkCaptcha. Bound ObservableFields feed
 * updateSubmitEnabled, which the account watcher and the agreement toggle call to decide whether
 * submit is enabled. initPage starts the login-links request and resolves the checkbox icons.
 * While registerRxBus is active, a PayloadHolder event closes the screen. Requests pass through
 * RxUtils.schedulersTransformer and are bound to the lifecycle provider, so they end together with
 * the view.
 */
package com.callalio.app.ui.vm;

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
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.register.LoginLinkData;

import app.http.service.LoginApi;
import app.http.service.RegisterService;

import app.event.PayloadHolder;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.RxUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

public class LoginRegisterViewModel extends BaseViewModel {
    public ObservableField<String> loginLabel = new ObservableField<>(getString(R.string.App_Login_Login));
    public ObservableField<String> registerLabel = new ObservableField<>(getString(R.string.App_Login_Register));
    public ObservableField<String> accountInput = new ObservableField<>("");
    public ObservableField<String> codeInput = new ObservableField<>("");
    public ObservableField<String> sendOtpLabel = new ObservableField<>(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
    /**
     * Written only by accountTextWatcher, where it is true when accountInput is non-empty.
     */
    public ObservableBoolean accountFilled = new ObservableBoolean(false);
    public ObservableField<String> accountErrorText = new ObservableField<>("");
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableInt sendOtpVisibility = new ObservableInt(View.VISIBLE);
    public ObservableField<String> codeErrorText = new ObservableField<>("");
    public ObservableInt countdownVisibility = new ObservableInt(View.GONE);
    public ObservableInt successVisibility = new ObservableInt(View.GONE);
    /**
     * formAccount and formCode are read only by formTextWatcher. They are separate from
     * accountInput and codeInput, which the submit gating and register read.
     */
    public ObservableField<String> formAccount = new ObservableField<>("");
    public ObservableField<String> formCode = new ObservableField<>("");
    public ObservableBoolean formValid = new ObservableBoolean(false);
    public ObservableBoolean agreementChecked = new ObservableBoolean(false);
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> linkText = new ObservableField<>("");
    public ObservableBoolean linksVisible = new ObservableBoolean(false);
    public ObservableBoolean singleLinkVisible = new ObservableBoolean(false);
    /**
     * Filled by loadLoginLinks. Its size drives linksVisible and singleLinkVisible.
     */
    public List<LoginLinkData.LinksBean> loginLinks = new ArrayList<>();
    public BindingCommand sendOtpCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            // Hides the countdown before the request goes out. register then shows the progress
            // dialog once the request is subscribed.
            countdownVisibility.set(View.GONE);
            register();
        }
    });
    public BindingCommand agreementToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flipping the flag does not touch the button on its own, so updateSubmitEnabled runs
            // right after to fold the new state into submitEnabled.
            agreementChecked.set(!agreementChecked.get());
            updateSubmitEnabled();
        }
    });
    public TextWatcher formTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the bound fields, not the Editable s. formValid is true only when formAccount
            // and formCode are both non-empty, so account "a" with code "" gives false.
            if (TextUtils.isEmpty(formAccount.get()) || TextUtils.isEmpty(formCode.get())) {
                formValid.set(false);
            } else {
                formValid.set(true);
            }
        }
    };
    private Disposable rxSubscription;

    public LoginRegisterViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    private void register() {
        // Sends accountInput and codeInput exactly as typed. doOnSubscribe shows the progress
        // dialog when the request starts, and both result consumers dismiss it first.
        RetrofitClient.getInstance().createService(RegisterService.class).checkCaptcha(accountInput.get(), codeInput.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable v) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse a_) {
                        dismissDialog();
                        // On success the send button is swapped for the success view. Otherwise
                        // ErrorMessages turns the response into toast text and the form stays as
                        // it is.
                        if (a_.isSuccess()) {
                            sendOtpVisibility.set(View.GONE);
                            successVisibility.set(View.VISIBLE);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(a_));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e1) {
                        dismissDialog();
                        // Thrown errors go to CommUtils.handleNetworkError. No visibility field
                        // changes, so the user can send again.
                        CommUtils.handleNetworkError(e1);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadLoginLinks(Context ctx) {
        // Requests the login links without a progress dialog. Errors are dropped, which leaves
        // linkText and both visibility flags as they were.
        RetrofitClient.getInstance().createService(LoginApi.class).getExlinkLink()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LoginLinkData>>() {
                    @Override
                    public void accept(BaseResponse<LoginLinkData> a_) {
                        if (a_.isSuccess()) {
                            linkText.set(getTranslation(a_.getData().getContent()));
                            // Links are appended, so the flags reflect every link added so far.
                            // Two links give linksVisible true and singleLinkVisible false; one
                            // link gives both true.
                            loginLinks.addAll(a_.getData().getLinks());
                            linksVisible.set(loginLinks.size() > 0);
                            singleLinkVisible.set(loginLinks.size() == 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e1) {
                    }
                });
    }

    public Drawable normalCheckIcon;
    public Drawable checkedIcon;

    /**
     * check_n and check_s are theme attributes resolved against ctx, so ctx must carry the app
     * theme before they become drawables. The method also logs "En_registernum" with an empty
     * Bundle and the flag true.
     */
    public void initPage(Context ctx) {
        loadLoginLinks(ctx);
        normalCheckIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(ctx, R.attr.check_n));
        checkedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(ctx, R.attr.check_s));
        FirebaseTracker.logEventWithParamsAndFlag("En_registernum", new Bundle(), true);
    }

    /**
     * Submit is enabled only when account and code are both non-empty and the agreement is
     * checked. For example, account "a" with code "123" and the box unchecked gives false.
     */
    public void updateSubmitEnabled() {
        submitEnabled.set(!TextUtils.isEmpty(accountInput.get())
                && !TextUtils.isEmpty(codeInput.get())
                && agreementChecked.get());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any PayloadHolder on the default bus finishes this screen; ResetPasswordViewModel posts
        // one after a successful reset. The Disposable is kept so removeRxBus can remove this same
        // subscription from RxSubscriptions.
        rxSubscription = RxBus.getDefault().toObservable(PayloadHolder.class)
                .subscribe(new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder messageEvent) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(rxSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Must follow registerRxBus, since it removes the Disposable that call stored.
        RxSubscriptions.remove(rxSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
        }
    });
    public TextWatcher accountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // accountFilled is updated only while accountUpdating is false. updateSubmitEnabled
            // runs either way, so the button follows every edit.
            if (!accountUpdating) {
                accountFilled.set(!TextUtils.isEmpty(accountInput.get()));
            }
            updateSubmitEnabled();
        }
    };
    private boolean accountUpdating = false;
    public ObservableBoolean passwordVisible = new ObservableBoolean(false);
    public BindingCommand passwordVisibilityCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            // Each call flips passwordVisible; nothing else in this class writes it.
            passwordVisible.set(!passwordVisible.get());
        }
    });
}
