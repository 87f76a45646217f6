/*
 * Backs a social sign-in screen for Google and Telegram. The Google sign-in command builds options
 * that request an ID token and the email, then publishes the client's sign-in Intent through
 * signInIntent. logGoogleAccount takes a resulting account from outside. Telegram sign-in opens a
 * web page in WebViewActivity, and TelegramUser objects posted on RxBus are logged by a
 * subscription that lives from onCreate until onDestroy.
 */
package app.auth;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.databinding.ObservableField;

import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.token.TelegramUser;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.utils.KLog;

import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SocialLoginViewModel extends AppBaseViewModel {
    public BindingCommand<Void> googleSignInCommand;
    public BindingCommand<Void> googleSignOutCommand;
    /**
     * The Intent is only stored here and nothing in this class starts it. Each sign-in command
     * replaces it with a new one, which notifies observers.
     */
    public ObservableField<Intent> signInIntent = new ObservableField<>();
    public BindingCommand<Void> telegramSignInCommand;
    public ObservableField<Boolean> loadingState;
    private Disposable telegramSubscription;


    public SocialLoginViewModel(Application application) {
        super(application);
        googleSignInCommand = new BindingCommand<>(this::googleSignIn);
        googleSignOutCommand = new BindingCommand<>(this::googleSignOut);
        // loadingState starts at true, so the first telegramSignInCommand turns it to false.
        loadingState = new ObservableField<>(true);
        telegramSignInCommand = new BindingCommand<>(this::toggleLoadingState);
    }

    private void googleSignIn() {
        // The options are rebuilt on every call. Sign-out builds identical ones, so both methods
        // get a client with the same configuration.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID").
                requestEmail().
                build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getApplication().getApplicationContext(), gso);
        Intent signInIntent1 = mGoogleSignInClient.getSignInIntent();
        signInIntent.set(signInIntent1);
    }

    private void googleSignOut() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID").
                requestEmail().
                build();
        // signOut returns a Task that is not awaited, so the toast appears straight away, before
        // the sign-out has finished.
        GoogleSignIn.getClient(getApplication().getApplicationContext(), gso).signOut();
        ToastUtils.showInfo("Google sign out");
    }

    private void toggleLoadingState() {
        // A null value switches to false
        loadingState.set(Boolean.FALSE.equals(loadingState.get()));
    }

    /**
     * Declared to throw Exception so that the method can serve as the body of an RxJava Consumer
     * in onCreate. showTelegramError is declared the same way.
     */
    private static void logTelegramUser(TelegramUser user) throws Exception {
        KLog.d("Telegram", "getId:" + user.getId());
        KLog.d("Telegram", "getFirstName:" + user.getFirstName());
        KLog.d("Telegram", "getLastName:" + user.getLastName());
        KLog.d("Telegram", "getUsername:" + user.getUsername());
        KLog.d("Telegram", "getPhotoUrl:" + user.getPhotoUrl());
    }

    private static void showTelegramError(Throwable throwable) throws Exception {
        ToastUtils.showInfo(throwable.getLocalizedMessage());
    }
    /**
     * Public so the code that receives the Google sign-in result can log the account. Nothing in
     * this class calls it.
     */
    public void logGoogleAccount(GoogleSignInAccount account) {
        KLog.d("Google", "getId:" + account.getId());
        KLog.d("Google", "getDisplayName:" + account.getDisplayName());
        KLog.d("Google", "getEmail:" + account.getEmail());
        // The token itself is a credential and is not written to the log
        KLog.d("Google", "getIdToken:" + (account.getIdToken() == null ? "null" : "***"));
    }

    public void openTelegramLogin(Context context) {
        WebViewActivity.launch(context, "https://www.exchange.example/en-ww/n/tgLoginForApp?type=App", "Telegram Sign-In", true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Telegram users arrive over the bus, typically after the web login page; handlers only
        // log or show the error. The subscription is registered globally and removed in onDestroy.
        telegramSubscription = RxBus.getDefault().toObservable(TelegramUser.class).subscribe((user) -> {
            logTelegramUser(user);
        }, (throwable) -> {
            showTelegramError(throwable);
        });
        // Registering with RxSubscriptions lets onDestroy remove this same Disposable.
        RxSubscriptions.add(telegramSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(telegramSubscription);
    }
}
