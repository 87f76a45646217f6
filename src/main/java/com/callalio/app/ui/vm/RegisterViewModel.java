/*
 * Backs a form where the user enters an account and a credential, accepts an agreement and
 * requests a one-time code. The text watchers and the agreement toggle recompute submitEnabled and
 * formValid from the bound fields. sendOtpCommand sends the account and credential to AccountApi
 * and, on success, switches the view from the code input to the result. initView loads the links
 * block and the two check icons, and the RxBus subscription closes the screen when a RefreshEvent4
 * arrives.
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

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.register.LoginLinkData;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import event.RefreshEvent4;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import api.AccountApi;
import app.http.service.LoginApi;

public class RegisterViewModel extends MyBaseViewModel {
    public ObservableField<String> loginText = new ObservableField(getString3(R.string.App_Login_Login));
    public ObservableField<String> registerText = new ObservableField(getString3(R.string.App_Login_Register));
    public ObservableField<String> account = new ObservableField("");
    public ObservableField<String> credential = new ObservableField("");

    public ObservableField<String> sendOtpText = new ObservableField(getString3(R.string.App_OtcBindPhoneNumber_SendOtp));
    public ObservableBoolean accountNotEmpty = new ObservableBoolean(false);
    public ObservableField<String> inputText = new ObservableField("");
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    /**
     * Starts visible. Only a successful sendOtp hides it, and it shows resultVisibility in its
     * place.
     */
    public ObservableInt otpInputVisibility = new ObservableInt(View.VISIBLE);
    public ObservableField<String> inputValue = new ObservableField("");
    /**
     * Hidden again before each code request.
     */
    public ObservableInt hintVisibility = new ObservableInt(View.GONE);
    public ObservableInt resultVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> password = new ObservableField("");
    public ObservableField<String> repeatPassword = new ObservableField("");
    public ObservableBoolean formValid = new ObservableBoolean(false);
    /**
     * Starts unchecked, so submitEnabled stays false until toggleAgreementCommand has run once.
     */
    public ObservableBoolean agreementChecked = new ObservableBoolean(false);
    /**
     * Any RefreshEvent4 on the bus also triggers finish, so a reset elsewhere can affect this
     * screen too.
     */
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> linksContent = new ObservableField("");
    public ObservableBoolean hasLinks = new ObservableBoolean(false);
    public ObservableBoolean hasSingleLink = new ObservableBoolean(false);
    /**
     * Each successful loadLoginLinks appends to this list and nothing here clears it, so hasLinks
     * and hasSingleLink follow the total count across loads.
     */
    public List<LoginLinkData.LinksBean> links = new ArrayList<>();

    private Disposable disposable;


    /**
     * Hides the hint before the request, so a hint from an earlier attempt does not stay on screen
     * during the new one.
     */
    public BindingCommand sendOtpCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            hintVisibility.set(View.GONE);
            sendOtp();
        }
    });

    /**
     * Flips the checkbox state first and then recomputes, so submitEnabled always reflects the new
     * value.
     */
    public BindingCommand toggleAgreementCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            agreementChecked.set(!agreementChecked.get());
            updateSubmitState();
        }
    });

    public RegisterViewModel(Application application) {
        super(application);
    }

    /**
     * showDialog runs on subscribe and dismissDialog runs in both outcomes, so the loading
     * indicator is cleared on success, API failure and error alike. On success the OTP input is
     * hidden and the result shown.
     */
    @SuppressLint("CheckResult")
    private void sendOtp() {
        ApiClient.getInstance().create(AccountApi.class).sendOtp(account.get(), credential.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.retryOnError())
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
                        // On a failed response the message from ApiErrorUtils is shown as a toast,
                        // and the code input stays visible for another attempt.
                        if (response.isSuccess()) {
                            otpInputVisibility.set(View.GONE);
                            resultVisibility.set(View.VISIBLE);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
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
     * On success the content text is passed through translate, a lookup by key, and the links are
     * appended. With one link, hasLinks and hasSingleLink are both true; with three, only hasLinks
     * is true; with none, both stay false. Request errors are ignored, so in that case both flags
     * keep their previous values.
     */
    @SuppressLint("CheckResult")
    private void loadLoginLinks(Context context) {
        ApiClient.getInstance().create(LoginApi.class).getLinks()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LoginLinkData>>() {
                    @Override
                    public void accept(BaseResponse<LoginLinkData> response) {
                        if (response.isSuccess()) {
                            linksContent.set(translate(response.getData().getContent()));
                            links.addAll(response.getData().getLinks());
                            hasLinks.set(links.size() > 0);
                            hasSingleLink.set(links.size() == 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // A RefreshEvent4, which ResetViewModel posts after a successful reset, runs finish here.
        disposable = RxBus.getDefault().toObservable(RefreshEvent4.class)
                .subscribe(new Consumer<RefreshEvent4>() {
                    @Override
                    public void accept(RefreshEvent4 refreshEvent) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Added to RxSubscriptions so that removeRxBus can remove this same disposable.
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(disposable);
    }

    /**
     * Reads the bound password and repeatPassword fields rather than the edited text, so those
     * fields must already hold the new value when this runs. formValid is true only when both are
     * non-empty; whether they match is not checked here.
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
            if (TextUtils.isEmpty(password.get()) || TextUtils.isEmpty(repeatPassword.get())) {
                formValid.set(false);
            } else {
                formValid.set(true);
            }
        }
    };

    /**
     * Resolves the check_n and check_s attributes from the context's theme into the normal and
     * selected check icons. It also starts loading the links and logs the En_registernum analytics
     * event.
     */
    public void initView(Context context) {
        loadLoginLinks(context);
        normalCheckIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_n));
        selectedCheckIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_s));
        AnalyticsUtils.trackEvent("En_registernum", new Bundle(), true);
    }

    /**
     * While this is true, accountWatcher leaves accountNotEmpty unchanged, but submitEnabled is
     * still recomputed.
     */
    private boolean updatingText = false;

    /**
     * Example: account "a", credential "" and the agreement checked give false. Filling in the
     * credential gives true, and unchecking the agreement makes it false again. Unlike formValid,
     * the password fields play no part here.
     */
    public void updateSubmitState() {
        submitEnabled.set(!TextUtils.isEmpty(account.get()) &&
                !TextUtils.isEmpty(credential.get()) &&
                agreementChecked.get());

    }

    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
        }
    });

    /**
     * Like passwordWatcher, this reads account from the bound field and not from the edited text.
     */
    public TextWatcher accountWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!updatingText) {
                accountNotEmpty.set(!TextUtils.isEmpty(account.get()));
            }
            updateSubmitState();
        }
    };
    public Drawable normalCheckIcon;
    public Drawable selectedCheckIcon;

    public ObservableBoolean passwordVisible = new ObservableBoolean(false);

    public BindingCommand togglePasswordCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            passwordVisible.set(!passwordVisible.get());
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
