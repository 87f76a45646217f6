/*
 * Drives the 2FA setup step: it fetches a Google secret for the logged-in user, exposes it to the
 * layout for display and copying, and hands it with the cached account name to
 * VerificationActivity. googleSecretData is the state the steps share: onSecretResponse sets it,
 * and copySecretCommand and openVerification read it, so fetchSecret has to succeed before they do
 * useful work. On its first onStart it subscribes to PayloadHolder events on RxBus, which
 * BindGoogleCodeViewModel posts after a successful binding, and finishes this screen when one
 * arrives. onCleared removes that subscription.
 */
package app.viewmodel;

import io.reactivex.functions.Consumer;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import app.http.service.UserApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.event.PayloadHolder;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.resource.LangManager;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.storage.CacheManager;
import app.storage.SpUtils;

public class Google2faSetupViewModel extends AppBaseViewModel {

    public ObservableField<String> addAccountTitle = new ObservableField<>(getString(R.string.App_2faStep2_AddAccount));
    public ObservableField<String> info1Text = new ObservableField<>(getString(R.string.App_2faStep2_Info1));
    public ObservableField<String> info2Text = new ObservableField<>(getString(R.string.App_2faStep2_Info2));
    public ObservableField<String> info3Text = new ObservableField<>(getString(R.string.App_2faStep2_Info3));
    public ObservableField<String> copyText = new ObservableField<>(getString(R.string.App_Common_Copy));
    public ObservableField<String> info4Text = new ObservableField<>(getString(R.string.App_2faStep2_Info4));
    public ObservableField<String> nextText = new ObservableField<>(getString(R.string.App_2faStep2_Next));

    /**
     * Becomes true once a secret has been received and stays true. It is separate from showSecret,
     * which only the toggle command changes.
     */
    public ObservableBoolean secretVisible = new ObservableBoolean(false);
    public ObservableField<String> secretText = new ObservableField<>("");

    public BindingCommand finishCommand = new BindingCommand<>(this::finish);

    public BindingCommand copySecretCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.copyToClipboard(googleSecretData.getGoogle_secret());
        }
    });

    /**
     * Starts hidden and is inverted on each run of toggleSecretCommand, whether or not a secret
     * has been fetched yet.
     */
    public ObservableBoolean showSecret = new ObservableBoolean(false);

    public BindingCommand toggleSecretCommand = new BindingCommand<>(this::toggleSecretVisibility);

    /**
     * Payload of the last successful getGoogleSecret response. It stays null until then.
     */
    private InviteData googleSecretData;
    /**
     * Non-null after the first onStart, which keeps later starts from adding a second bus
     * subscription.
     */
    private Disposable subscription;

    public Google2faSetupViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void fetchSecret() {
        // When not logged in, nothing is requested, so secretVisible stays false and
        // googleSecretData stays null.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(UserApi.class)
                .getGoogleSecret()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe((Consumer<Disposable>) this::onRequestStart)
                .subscribe((Consumer<BaseResponse>) this::onSecretResponse, (Consumer<Throwable>) this::onSecretError);
    }

    /**
     * The Disposable argument is unused; the method exists only to show the dialog when the
     * request is subscribed.
     */
    private void onRequestStart(Disposable __) throws Exception {
        showDialog();
    }

    private void onSecretResponse(BaseResponse response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            // The response is a raw BaseResponse, so its payload is cast to InviteData, the type that
            // carries the Google secret.
            googleSecretData = (InviteData) response.getData();
            secretVisible.set(true);
            // Sets the bound text to the same secret that copySecretCommand copies and
            // openVerification passes on.
            secretText.set(googleSecretData.getGoogle_secret());
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
        }
    }

    /**
     * Only the dialog is closed; googleSecretData keeps whatever value it had before.
     */
    private void onSecretError(Throwable throwable) throws Exception {
        dismissDialog();
        CommUtils.handleNetworkError(throwable);
    }

    private void toggleSecretVisibility() {
        showSecret.set(!showSecret.get());
    }

    /**
     * Does nothing when no secret has been fetched. The fragment's Context is used only to open
     * the cache.
     */
    public void openVerification(Fragment fragment) {
        Context context = fragment.getContext();
        if (googleSecretData != null) {
            // The anonymous TypeToken subclass keeps the generic type UserData at runtime, which
            // is Gson's way of telling the cache what type to rebuild.
            UserData userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
            });
            if (userData != null) {
                Bundle bundle = new Bundle();
                // The account name and the secret travel in the Bundle along with the type value
                // 9, under the keys shown.
                bundle.putInt("bundle_type", 9);
                bundle.putString("bundle_name", userData.getAccount());
                bundle.putString("bundle_secret", googleSecretData.getGoogle_secret());
                startActivity(VerificationActivity.class, bundle);
            } else {
                // A cache miss shows a toast and does not navigate, even though a secret is
                // present.
                ToastUtils.showInfo(LangManager.getString2(R.string.App_Common_GetUserInfoFail));
            }
        }
    }


    /**
     * Subscribes on the first start, so a PayloadHolder posted after successful binding closes this
     * screen; the error handler swallows errors.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (subscription == null) {
            subscription = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(this::onVerificationDone, Google2faSetupViewModel::ignoreError);
            // Registering the subscription with RxSubscriptions lets onCleared remove it through
            // the same reference.
            RxSubscriptions.add(subscription);
        }
    }

    /**
     * The payload is ignored, so every PayloadHolder posted on the bus closes this screen.
     */
    private void onVerificationDone(PayloadHolder payloadHolder) throws Exception {
        finish();
    }

    /**
     * The empty body drops errors from the bus stream without logging them.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
    }

    /**
     * The start-time subscription is kept while stopped, so the event posted from
     * VerificationActivity still arrives, and is released here.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        RxSubscriptions.remove(subscription);
    }
}
