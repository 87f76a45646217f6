/*
 * Backs the Google two-factor settings screen: it keeps the cached user profile, switches the
 * account's login-with-2FA setting or removes Google 2FA through UserApi calls, and reports
 * outcomes through toasts and bindable flags. loadUser must run first, because switchGoogleAuth,
 * handleGaResult and openVerification all read userData, and handleGaResult writes through
 * cacheManager. Each request does nothing when the "sp_login" preference is false. While a request
 * runs a progress dialog is shown, and a failure flips loading so the view always sees a change. A
 * successful switch writes the updated profile to both the per-context cache and the shared
 * CacheManager.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import cache.CacheManager;
import app.event.IntBox;
import io.reactivex.functions.Consumer;
import com.callalio.app.http.api.user.UserData;
import app.http.service.UserApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import me.goldze.mvvmhabit.bus.RxBus;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.VerificationCodeDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;

public class GoogleAuthViewModel extends AppBaseViewModel {

    /**
     * Labels are resolved once, when the view model is built, from the app's string resources.
     */
    public ObservableField<String> googleTitle = new ObservableField<>(this.getString(R.string.App_2faActivated_Google2fa));
    public ObservableField<String> machineTitle = new ObservableField<>(this.getString(R.string.App_2faActivated_Google2faMachine));
    public ObservableField<String> bindTitle = new ObservableField<>(this.getString(R.string.App_2faActivated_Binded));
    public ObservableField<String> loginTitle = new ObservableField<>(this.getString(R.string.App_2faActivated_LoginWith2fa));
    public String tipText = this.getString(R.string.App_0608_B7);

    /**
     * Flipped locally by toggleCommand; changing it sends no request.
     */
    public ObservableBoolean googleEnabled = new ObservableBoolean(false);


    public UserData userData;

    /**
     * Set only by loadUser; the success branch of handleGaResult for a non-zero type writes
     * through it.
     */
    private app.storage.CacheManager cacheManager;
    public BindingCommand toggleCommand=new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            googleEnabled.set(!googleEnabled.get());
        }
    });

    public BindingCommand cancelCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    // Toggled to tell the view that a request failed
    public ObservableBoolean loading = new ObservableBoolean(false);


    public GoogleAuthViewModel(Application application) {
        super(application);
    }


    /**
     * Removes Google 2FA from the account using the entered code. On success it posts IntBox(0) on
     * RxBus for other screens and then closes this one. A rejected code flips loading and shows
     * the server's message, and a network error flips loading and goes to the shared network error
     * handler.
     */
    @SuppressLint("CheckResult")
    public void cancelGoogle2fa(String code) {
        // Without a logged-in session nothing happens: no dialog, no toast.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken()
                .createService(UserApi.class)
                .closeGoogleAuth(code)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable subscription) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_AccountSecurity_CancelSuccessToast));
                            RxBus.getDefault().post(new IntBox(0));
                            finish();
                        } else {
                            // Toggling rather than setting true makes ObservableBoolean fire a
                            // change even when an earlier failure already left it true.
                            loading.set(!loading.get());
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        loading.set(!loading.get());
                        CommUtils.handleNetworkError(throwable);
                    }
                })
        ;
    }


    private VerificationCodeDialog dialog;

    /**
     * Closes the verification-code dialog when one is held, then lets the base class close its
     * progress dialog, so each request callback only needs this one call.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.dismissDialog();
    }

    /**
     * Reads the profile saved under "cache_user"; when nothing is cached an empty UserData is
     * used, so later getGa_login calls have an object to read.
     */
    public void loadUser(Context context) {
        cacheManager=app.storage.CacheManager.get(context);
        userData = app.storage.CacheManager.get(context)
                .getObject("cache_user", new TypeToken<UserData>() {
                });
        if (userData == null) {
            userData = new UserData();
        }
    }


    /**
     * Applies a response received from outside this class. Type 0 repeats the cancel-2FA outcome
     * of cancelGoogle2fa. Any other type is handled as the login-with-2FA switch, with the same
     * state updates as switchGoogleAuth.
     */
    public void handleGaResult(BaseResponse response, int type) {
        if (type == 0) {
            if (response.isSuccess()) {
                ToastUtils.showInfo(LangManager.getString2(R.string.App_AccountSecurity_CancelSuccessToast));
                RxBus.getDefault().post(new IntBox(0));
                finish();
            } else {
                loading.set(!loading.get());
                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
            }

        } else {
            // Computed from the flag before it changes. With ga_login 0 the request turned the
            // setting on, so a success stores 1 and shows the activation toast; with ga_login 1,
            // enabled is false, so 0 is stored and the cancel toast is shown.
            boolean enabled = userData.getGa_login() == 0;
            if (!response.isSuccess()) {
                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                loading.set(!loading.get());
            } else {
                userData.setGa_login(enabled ? 1 : 0);
                cacheManager.put("cache_user", userData);
                CacheManager.getInstance().saveUser(userData);
                ToastUtils.showInfo(LangManager.getString2(enabled ? R.string.App_2faStep4_ActivateSuccessToast : R.string.App_AccountSecurity_CancelSuccessToast));
            }
        }
    }

    /**
     * Turns login-with-2FA on when ga_login is 0 and off otherwise, calling openGoogleAuthLogin or
     * closeGoogleAuthLogin with the same code. enabled is captured before the request, so the
     * success callback writes the opposite of the value seen at call time; for example, 0 becomes
     * 1.
     */
    @SuppressLint("CheckResult")
    public void switchGoogleAuth(Context context, String code) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        boolean enabled = userData.getGa_login() == 0;

        Observable observable = enabled ?
                RetrofitClient.withAccessToken()
                        .createService(UserApi.class)
                        .openGoogleAuthLogin(code) :
                RetrofitClient.withAccessToken()
                        .createService(UserApi.class)
                        .closeGoogleAuthLogin(code);

        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable subscription) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse httpResponse) {
                        dismissDialog();
                        if (!httpResponse.isSuccess()) {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                            loading.set(!loading.get());
                        } else {
                            userData.setGa_login(enabled ? 1 : 0);
                            // Stored in both caches so the per-context copy and the shared
                            // CacheManager hold the same flag.
                            app.storage.CacheManager.get(context).put("cache_user", userData);
                            CacheManager.getInstance().saveUser(userData);

                            ToastUtils.showInfo(LangManager.getString2(enabled ? R.string.App_2faStep4_ActivateSuccessToast : R.string.App_AccountSecurity_CancelSuccessToast));

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        dismissDialog();
                        loading.set(!loading.get());
                        CommUtils.handleNetworkError(throwable);
                    }
                })
        ;
    }

    /**
     * Starts VerificationActivity with the request type and a flag that is true when ga_login is
     * 0, the same test switchGoogleAuth uses to choose the open call. The fragment receives the
     * outcome in its activity result under request code 1009.
     */
    public void openVerification(Fragment fragment, int type) {
        Intent intent=new Intent(fragment.getContext(),VerificationActivity.class);
        intent.putExtra("bundle_type",type);
        intent.putExtra("bundle_flag",userData.getGa_login()==0);
        fragment.startActivityForResult(intent,1009);

    }
}
