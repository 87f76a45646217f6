/*
 * Runs the welcome screen's sign-in flows. initViewModel loads the login hint text, checks whether
 * a Telegram bot name is configured and fetches register banner data. For Google,
 * buildGoogleSignInIntent publishes an intent, onGoogleAccountResult passes the ID token to
 * loginWithGoogleToken, and that method either opens TGGoogleBindFragment or continues in
 * loginWithCredentials. For Telegram, a TelegramUser arriving on RxBus is stored in telegramUser,
 * and loginWithTelegram sends it to the server. Successful logins end in onLoginSuccess, which
 * saves the session and finishes the screen two seconds later. registerRxBus adds two RxBus
 * subscriptions and removeRxBus removes both, so the two calls must be paired.
 */
package com.callalio.app.ui.vm.login;

import resource.ResourceUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.register.RegisterBannerData;
import com.callalio.app.http.api.token.TelegramUser;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.login.RegisterStepActivity;
import com.callalio.app.ui.fragment.TGGoogleBindFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.LoginApi;
import com.callalio.app.Utils.CommUtils;

public class WelcomeViewModel extends MyBaseViewModel {
    /**
     * Set only in initViewModel and shown as a toast by onLoginSuccess, so initViewModel must run
     * before any login completes or the toast gets a null text.
     */
    private String loginHint;
    /** Whether the Telegram bot link is available. */
    public ObservableBoolean telegramBotEnabled = new ObservableBoolean(true);
    /**
     * Closes the screen without logging in.
     */
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Finishing after starting RegisterStepActivity removes this screen from the back stack, so
     * going back from registration does not return here.
     */
    public BindingCommand registerCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(RegisterStepActivity.class);
            finish();
        }
    });
    /** Toggled each time the banner data has been loaded. */
    public ObservableBoolean bannerVisible = new ObservableBoolean(true);

    /**
     * Null until loadRegisterBanner gets a successful response; the field itself is not
     * observable, so bindings learn of a new value only through the bannerVisible flip.
     */
    public RegisterBannerData registerBanner;
    // 用于 RxBus 的订阅
    private Disposable telegramSubscription;
    /**
     * Last user delivered through RxBus; null until then, and loginWithTelegram does nothing while
     * it is null.
     */
    private TelegramUser telegramUser;
    /** Toggled each time a Telegram user is received. */
    public ObservableBoolean telegramUserChanged = new ObservableBoolean(false);
    /**
     * Holds the intent built by buildGoogleSignInIntent for data-bound observers; this class never
     * launches it.
     */
    public ObservableField<Intent> googleSignInIntent = new ObservableField<>();

    /**
     * Builds the Google Sign-In intent.
     */
    public BindingCommand<Void> googleSignInCommand = new BindingCommand<>(
            this::buildGoogleSignInIntent);

    /**
     * Starts true and is flipped by each telegramLoginCommand call: the first call sets false, the
     * second true, and so on.
     */
    public ObservableField<Boolean> telegramLoading = new ObservableField<>(true);
    /**
     * Second RxBus subscription, for TelegramUser events; registered and removed together with
     * telegramSubscription.
     */
    private Disposable telegramUserSubscription;

    public WelcomeViewModel(Application application) {
        super(application);
    }

    /**
     * requestIdToken makes the resulting account carry an ID token, which onGoogleAccountResult
     * needs; without a non-empty token it never calls loginWithGoogleToken.
     */
    private void buildGoogleSignInIntent() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        Intent signInIntent = GoogleSignIn.getClient(getApplication().getApplicationContext(), gso).getSignInIntent();
        googleSignInIntent.set(signInIntent);
    }

    public BindingCommand<Void> telegramLoginCommand = new BindingCommand<>(
            this::toggleLoading);

    /**
     * Unboxing assumes the field still holds a value; it starts as true and only this method
     * writes it here.
     */
    private void toggleLoading() {
        telegramLoading.set(!telegramLoading.get().booleanValue());
    }

    /** Opens the login screen and closes this one. */
    public BindingCommand<Void> googleLoginCommand = new BindingCommand<>(
            this::goToLoginAndFinish);

    /**
     * startLoginStep comes from the base view model; finishing afterwards removes this screen from
     * the back stack.
     */
    private void goToLoginAndFinish() {
        startLoginStep();
        finish();
    }

    /**
     * Uses the same three-stage compose chain as the other requests in this class: lifecycle
     * binding, scheduler switch and exception mapping. A response with isSuccess false is ignored
     * with no message; only thrown errors reach AppUtils.handleError.
     */
    @SuppressLint("CheckResult")
    public void loadRegisterBanner() {
        ApiClient.getInstance().create(LoginApi.class).getRegisterBanner()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RegisterBannerData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<RegisterBannerData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            registerBanner = httpResponse.getData();
                            // Flipping instead of set(true) makes every successful load notify
                            // observers, because an ObservableBoolean only notifies when its value
                            // changes; starting at true, the first load sets false and the second
                            // sets true.
                            bannerVisible.set(!bannerVisible.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Requests Google login and obtains a token.
     */
    @SuppressLint("CheckResult")
    public void loginWithGoogleToken(final Context context, final String googleToken) {
        // showDialog runs when the request subscribes. Each terminal path dismisses the dialog
        // except the direct-login branch, which leaves it showing until loginWithCredentials
        // dismisses it.
        ApiClient.getInstance().create(LoginApi.class).googleLogin(googleToken)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<TokenData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<TokenData> httpResponse) {

                        // 登录结果映射跳转逻辑
                        if (httpResponse.isSuccess()) {
                            // The actions register, multi_bound and once_bound send the user to
                            // TGGoogleBindFragment with the Google token, s_id and email in the
                            // Bundle. Any other action logs in directly.
                            if (httpResponse.getData().getAction().equals("register") || httpResponse.getData().getAction()
                                    .equals("multi_bound") || httpResponse.getData().getAction().equals("once_bound")) {
                                // Dismissed before navigating, because this branch makes no
                                // further request.
                                dismissDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_value", googleToken);
                                bundle.putString("bundle_id", httpResponse.getData().getS_id());
                                bundle.putString("bundle_name", httpResponse.getData().getEmail());
                                startContainerActivity(TGGoogleBindFragment.class.getCanonicalName(), bundle);
                            } else {
                                // The Google token goes in as the username argument and s_id as
                                // the password argument.
                                loginWithCredentials(context, googleToken, httpResponse.getData().getS_id());
                            }
                        } else {
                            dismissDialog();
                            // A failed response shows the message built by ApiErrorUtils as a
                            // toast.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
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
     * Loads the Telegram bot name.
     */
    @SuppressLint("CheckResult")
    public void loadTelegramBotName() {
        // telegramBotEnabled becomes true only when the returned bot name is non-empty. A failed
        // response or an error leaves it unchanged, starting from true.
        ApiClient.getInstance().create(LoginApi.class).getTelegramConfig("m")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<TokenData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<TokenData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            telegramBotEnabled.set(!TextUtils.isEmpty(httpResponse.getData().getTele_bot_name()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Logs in with the provided credentials.
     */
    @SuppressLint("CheckResult")
    public void loginWithCredentials(final Context context, String username, String password) {
        // Has no doOnSubscribe, so it never shows a dialog itself, yet it dismisses one on every
        // outcome. This pairs with loginWithGoogleToken, whose dialog is still showing when it
        // calls this method.
        ApiClient.getInstance().create(LoginApi.class).loginWithToken(username, password)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<TokenData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<TokenData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            onLoginSuccess(context, httpResponse.getData());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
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
     * A null account, or one with a null or empty ID token, ends here silently after logging; only
     * a token with text reaches the server.
     */
    public void onGoogleAccountResult(Context context, GoogleSignInAccount account) {
        if (account != null) {
            KLog.d("Google", "getId:" + account.getId());
            KLog.d("Google", "getDisplayName:" + account.getDisplayName());
            KLog.d("Google", "getEmail:" + account.getEmail());
            if (!TextUtils.isEmpty(account.getIdToken())) {
                loginWithGoogleToken(context, account.getIdToken());
            }
        }
    }

    /** Stores successful login details. */
    private void onLoginSuccess(Context context, TokenData tokenData) {
        // AppUtils.saveLoginInfo is called with three empty strings for its last three arguments.
        AppUtils.saveLoginInfo(context, tokenData, "", "", "");
        // Runs after AppUtils.saveLoginInfo stores the token data. If the stored
        // sp_marketing_again flag is true, CommUtils.clearMarketingFlag is called next.
        AnalyticsUtils.logEvent("initial_login", new Bundle());
        if (SpHelper.getInstance().getBooleanOrDefault("sp_marketing_again", false)) {
            CommUtils.clearMarketingFlag();
        }
        ToastUtils.showInfo(loginHint);
        // The 2000 ms delay keeps the screen open while the hint toast shows, then finishes it.
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, as the subscribe callbacks that call it do.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    /**
     * Reads the hint from the given context before starting the two requests; the requests run in
     * parallel and their results arrive in any order.
     */
    public void initViewModel(Context context) {
        loginHint = context.getString(R.string.App_0824_C20);
        loadTelegramBotName();
        loadRegisterBanner();
    }

    /**
     * Performs server-side login using the Telegram user data.
     */
    @SuppressLint("CheckResult")
    public void loginWithTelegram(final Context context) {
        // Does nothing until handleTelegramUser has stored a user.
        if (telegramUser != null) {
            // Sends every stored Telegram field, including auth_date and hash, together with the
            // fixed first argument.
            ApiClient.getInstance().create(LoginApi.class)
                    .telegramLogin("www", telegramUser.getId(), telegramUser.getAuth_date(), telegramUser.getHash(),
                            telegramUser.getUsername(), telegramUser.getFirstName(), telegramUser.getLastName(),
                            telegramUser.getPhotoUrl())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<TokenData>>() {
                        @Override
                        public void accept(me.goldze.mvvmhabit.http.BaseResponse<TokenData> httpResponse) {
                            dismissDialog();
                            if (httpResponse.isSuccess()) {
                                // The server indicates whether this is a new account.
                                if (httpResponse.getData().isNew_user()) {
                                    // A new user is sent to TGGoogleBindFragment with reg_id and
                                    // reg_sign under bundle_first and bundle_second instead of
                                    // being logged in.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bundle_first", httpResponse.getData().getReg_id());
                                    bundle.putString("bundle_second", httpResponse.getData().getReg_sign());
                                    startContainerActivity(TGGoogleBindFragment.class.getCanonicalName(), bundle);
                                } else {
                                    // An existing user is logged in at once.
                                    onLoginSuccess(context, httpResponse.getData());
                                }
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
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
    }

    /** Opens the Telegram sign-in web page. */
    public void openTelegramSignIn(Context context) {
        // The path segment comes from the app's current language, so the page opens in that
        // language.
        String url = "https://www.exchange.example/" + ResourceUtils.getLanguage(ResourceUtils.getContext())
                + "/n/tgLoginForApp?type=App";
        WebViewActivity.startWithEnvDomain(context, url, "Telegram Sign-In");
    }

    @Override
    public void registerRxBus() {
        // Calls the base registration first. Any RefreshEvent4 closes this screen, and errors on
        // that stream are ignored.
        super.registerRxBus();
        // Listen to refresh events.
        telegramSubscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 refreshEvent) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Adding the disposable to RxSubscriptions lets removeRxBus detach it later.
        RxSubscriptions.add(telegramSubscription);
        // TelegramUser events go to handleTelegramUser; stream errors are shown as a toast by
        // showErrorMessage.
        telegramUserSubscription = RxBus.getDefault().toObservable(TelegramUser.class).subscribe(this::handleTelegramUser,
                WelcomeViewModel::showErrorMessage);
        RxSubscriptions.add(telegramUserSubscription);
    }

    /**
     * Static, with a throws clause that matches Consumer.accept, so it can serve as a method
     * reference for the error callback.
     */
    private static void showErrorMessage(Throwable throwable) throws Exception {
        ToastUtils.showInfo(throwable.getLocalizedMessage());
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes both subscriptions added in registerRxBus.
        RxSubscriptions.remove(telegramSubscription);
        RxSubscriptions.remove(telegramUserSubscription);
    }

    /**
     * Stores the user and flips telegramUserChanged so observers are notified even when the flag
     * value would otherwise repeat. It does not log in by itself; loginWithTelegram must be called
     * afterwards.
     */
    private void handleTelegramUser(TelegramUser telegramUser) throws Exception {
        KLog.d("Telegram", "getId:" + telegramUser.getId());
        KLog.d("Telegram", "getFirstName:" + telegramUser.getFirstName());
        KLog.d("Telegram", "getLastName:" + telegramUser.getLastName());
        KLog.d("Telegram", "getUsername:" + telegramUser.getUsername());
        KLog.d("Telegram", "getPhotoUrl:" + telegramUser.getPhotoUrl());
        this.telegramUser = telegramUser;
        telegramUserChanged.set(!telegramUserChanged.get());
    }
}
