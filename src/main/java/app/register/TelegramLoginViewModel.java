/*
 * Drives a login screen that offers Telegram and Google sign-in plus a way to registration,
 * exposing observable flags and binding commands to its layout. init must run first: it fetches
 * the bot name and banner and stores loginSuccessTip, the only place that field is assigned.
 * onCreate subscribes to bus events, so a TelegramUser posted elsewhere is stored and signalled,
 * and any PayloadHolder closes the screen. Google sign-in flows from onGoogleSignInResult to
 * loginWithGoogleToken and then either to the bind fragment or to loginWithCredentials. Telegram
 * login needs a stored user before loginWithTelegram sends anything, and both paths end in
 * loginWithToken.
 */
package app.register;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.event.PayloadHolder;
import app.http.service.LoginApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.register.RegisterBannerData;
import com.callalio.app.http.api.token.TelegramUser;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.activity.login.RegisterStepActivity;
import com.callalio.app.ui.fragment.TGGoogleBindFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import io.reactivex.functions.Consumer;

import app.storage.SpUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class TelegramLoginViewModel extends AppBaseViewModel {
    /**
     * Starts true and is changed only by loadTelegramBotName, which sets it from whether the
     * server sent a non-empty bot name; a failed request leaves the last value in place.
     */
    public ObservableBoolean telegramBotEnabled = new ObservableBoolean(true);
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    //注册点击事件
    public BindingCommand registerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(RegisterStepActivity.class);
            finish();
        }
    });
    //banner配置数据
    public RegisterBannerData bannerData;
    /**
     * Like telegramLoaded, this flag is inverted rather than set, so its value means nothing;
     * because each inversion is a real change, observers fire every time, which signals that
     * bannerData is ready.
     */
    public ObservableBoolean bannerLoaded = new ObservableBoolean(true);
    public ObservableBoolean telegramLoaded = new ObservableBoolean(false);

    /**
     * Each deleteCommand run stores a newly built Intent here, which notifies observers.
     */
    public ObservableField<Intent> googleSignInIntent = new ObservableField<>();
    public BindingCommand<Void> deleteCommand;
    public ObservableField<Boolean> toggleFlag;
    public BindingCommand<Void> toggleCommand;
    public BindingCommand<Void> exitCommand;

    public TelegramLoginViewModel(Application application) {
        super(application);
        // deleteCommand deletes nothing: it builds the Google sign-in Intent and publishes it
        // through googleSignInIntent.
        deleteCommand = new BindingCommand<>(() -> createGoogleSignInIntent());
        toggleFlag = new ObservableField<>(Boolean.TRUE);
        toggleCommand = new BindingCommand<>(() -> invertToggleFlag());
        exitCommand = new BindingCommand<>(() -> exitLogin());
    }

    //创建Google登录Intent
    private void createGoogleSignInIntent() {
        // Requesting an ID token matters because onGoogleSignInResult logs in only when the
        // account carries one; email is requested alongside it.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID").requestEmail()
                .build();
        Intent signInIntent = GoogleSignIn.getClient(getApplication().getApplicationContext(), gso).getSignInIntent();
        googleSignInIntent.set(signInIntent);
    }

    private void invertToggleFlag() {
        // Unboxing relies on toggleFlag holding a non-null Boolean, which the constructor provides
        // as TRUE.
        toggleFlag.set(!toggleFlag.get().booleanValue());
    }

    private void exitLogin() {
        openLoginStep();
        finish();
    }

    /**
     * Declared to throw so it fits as an RxJava Consumer lambda; it keeps the user for
     * loginWithTelegram and inverts telegramLoaded so observers always fire, even for a repeat
     * user.
     */
    private void onTelegramUserReceived(TelegramUser telegramUser) throws Exception {
        KLog.d("Telegram","getId:"+telegramUser.getId());
        KLog.d("Telegram","getFirstName:"+telegramUser.getFirstName());
        KLog.d("Telegram","getLastName:"+telegramUser.getLastName());
        KLog.d("Telegram","getUsername:"+telegramUser.getUsername());
        KLog.d("Telegram","getPhotoUrl:"+telegramUser.getPhotoUrl());
        this.telegramUser=telegramUser;
        telegramLoaded.set(!telegramLoaded.get());
    }

    /**
     * Despite its name it logs nothing: it shows the error's localized message as a toast, and
     * serves as the error callback of the Telegram bus subscription.
     */
    private static void logThrowable(Throwable throwable) throws Exception {
        ToastUtils.showInfo(throwable.getLocalizedMessage());
    }

    /**
     * Shared by both login paths once the server returns a token: it saves the login state with
     * three empty extra fields and sends the "initial_login" event.
     */
    private void loginWithToken(Context context, TokenData tokenData) {
        CommUtils.saveLoginState(context, tokenData, "", "", "");
        FirebaseTracker.sendEvent("initial_login", new Bundle());
        // The marketing flag is cleared only when the "sp_marketing_again" preference is true; a
        // missing key counts as false.
        if (SpUtils.getDefault().getBooleanOr("sp_marketing_again", false)) {
            CommUtils.clearMarketingFlag();
        }
        String message = loginSuccessTip;
        ToastUtils.showInfo(message);
        // finish is deferred by 2000 ms, so the screen stays up while the success toast is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @SuppressLint("CheckResult")
    public void loadBanner() {
        // Only a successful response updates bannerData; an unsuccessful one is dropped silently,
        // while transport errors go to CommUtils.handleNetworkError.
        RetrofitClient.withAccessToken().createService(LoginApi.class).getRegisterBanner().compose(RxUtils
                .bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer()).subscribe(new Consumer<BaseResponse<RegisterBannerData>>() {
            @Override
            public void accept(BaseResponse<RegisterBannerData> res) {
                if (res.isSuccess()) {
                    bannerData = res.getData();
                    bannerLoaded.set(!bannerLoaded.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loginWithGoogleToken(Context context, String idToken) {
        // The dialog shown on subscribe is not dismissed on the direct-login branch;
        // loginWithCredentials dismisses it when its own request ends, so one dialog covers both
        // requests.
        RetrofitClient.withoutTracking().createService(LoginApi.class).loginByGoogleCode(idToken).compose(RxUtils
                .bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<TokenData>>() {
            @Override
            public void accept(BaseResponse<TokenData> res) {
                if (res.isSuccess()) {
                    // Actions "register", "multi_bound" and "once_bound" need binding, so the bind
                    // fragment gets the ID token, s_id and email; any other action, for example
                    // "login", calls loginWithCredentials(context, idToken, s_id) at once.
                    if (res.getData().getAction().equals("register") || res.getData().getAction().equals("multi_bound") || res.getData().getAction().equals("once_bound")) {
                        dismissDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_value", idToken);
                        bundle.putString("bundle_id", res.getData().getS_id());
                        bundle.putString("bundle_name", res.getData().getEmail());
                        openContainerBarWithArgs(TGGoogleBindFragment.class.getCanonicalName(), bundle);
                    } else {
                        loginWithCredentials(context, idToken, res.getData().getS_id());
                    }
                } else {
                    dismissDialog();
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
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
    public void loadTelegramBotName() {
        // The bot counts as enabled only when tele_bot_name is non-empty; a name of "" sets
        // telegramBotEnabled to false.
        RetrofitClient.withoutTracking().createService(LoginApi.class).getTelegramBotInfo("m").compose(RxUtils
                .bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer()).subscribe(new Consumer<BaseResponse<TokenData>>() {
            @Override
            public void accept(BaseResponse<TokenData> res) {
                if (res.isSuccess()) {
                    telegramBotEnabled.set(!TextUtils.isEmpty(res.getData().getTele_bot_name()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loginWithCredentials(Context context, String token, String sid) {
        RetrofitClient.withoutTracking().createService(LoginApi.class).loginWithSid(token, sid).compose(RxUtils
                .bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer()).subscribe(new Consumer<BaseResponse<TokenData>>() {
            @Override
            public void accept(BaseResponse<TokenData> res) {
                // Dismissing first on every outcome also closes a dialog left open by
                // loginWithGoogleToken.
                dismissDialog();
                if (res.isSuccess()) {
                    loginWithToken(context, res.getData());
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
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
     * A null account, or one without an ID token, does nothing; otherwise the ID token is
     * forwarded to loginWithGoogleToken.
     */
    public void onGoogleSignInResult(Context context, GoogleSignInAccount account) {
        if (account != null) {
            KLog.d("Google","getId:"+account.getId());
            KLog.d("Google","getDisplayName:"+account.getDisplayName());
            KLog.d("Google","getEmail:"+account.getEmail());
            // 不输出token明文
            KLog.d("Google","getIdToken:"+(TextUtils.isEmpty(account.getIdToken()) ? "" : "***"));
            if (!TextUtils.isEmpty(account.getIdToken()))
                loginWithGoogleToken(context, account.getIdToken());
        }
    }

    /**
     * The success text is read here because loginWithToken needs a Context-free string later; the
     * two requests run at the same time and finish in either order.
     */
    public void init(Context context) {
        loginSuccessTip = context.getString(R.string.App_0824_C20);
        loadTelegramBotName();
        loadBanner();
    }

    public void openTelegramLogin(Context context) {
        String currentLanguage = LangManager.getCurrentLanguage(BaseApplication.getInstance());
        // The current language becomes the first path segment of the page URL, so "en" yields
        // ".../en/n/tgLoginForApp?type=App".
        WebViewActivity.startWithEnvDomain(context,
                "https://www.exchange.example/" + currentLanguage + "/n/tgLoginForApp?type=App",
                "Telegram Sign-In");
    }

    @SuppressLint("CheckResult")
    public void loginWithTelegram(Context context) {
        // Without a TelegramUser received over the bus this method does nothing, and no dialog
        // appears.
        if(telegramUser!=null){
            RetrofitClient.withoutTracking().createService(LoginApi.class).loginByTelegram(
                 "www",telegramUser.getId(),
                    telegramUser.getAuth_date(),
                    telegramUser.getHash(),
                    telegramUser.getUsername(),
                    telegramUser.getFirstName(),
                    telegramUser.getLastName(),
                    telegramUser.getPhotoUrl()
            ).compose(RxUtils
                    .bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<BaseResponse<TokenData>>() {
                @Override
                public void accept(BaseResponse<TokenData> res) {
                    dismissDialog();
                    if (res.isSuccess()) {
                        // New users go to the bind fragment with the reg_id and reg_sign pair;
                        // existing users are logged in directly through loginWithToken.
                        if (res.getData().isNew_user()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_first", res.getData().getReg_id());
                            bundle.putString("bundle_second", res.getData().getReg_sign());
                            openContainerBarWithArgs(TGGoogleBindFragment.class.getCanonicalName(), bundle);
                        } else {
                            loginWithToken(context, res.getData());
                        }
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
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
    }

    /**
     * Both bus subscriptions are kept in fields so onDestroy can remove them from RxSubscriptions.
     */
    private Disposable loginDisposable;
    private Disposable telegramDisposable;
    private String loginSuccessTip;
    private TelegramUser telegramUser;

    @Override
    public void onCreate() {
        super.onCreate();
        // Any PayloadHolder event closes the screen whatever it carries; stream errors are
        // swallowed by the empty handler.
        RxSubscriptions.add(loginDisposable = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder payloadHolder) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));

        // Each TelegramUser posted on the bus replaces the stored user, so loginWithTelegram
        // always uses the latest one.
        RxSubscriptions.add(telegramDisposable = RxBus.getDefault().toObservable(TelegramUser.class).subscribe(
                telegramUser -> onTelegramUserReceived(telegramUser),
                throwable -> logThrowable(throwable)));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal mirrors the two adds in onCreate; each handler calls finish, so neither may run
        // after the view model is destroyed.
        RxSubscriptions.remove(loginDisposable);
        RxSubscriptions.remove(telegramDisposable);
    }
}
