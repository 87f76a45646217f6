/*
 * Drives third-party sign-in through Google Sign-In and a web-based Telegram login.
 * googleSignInCommand builds a sign-in intent and publishes it in signInIntent for the view to
 * launch. Sign-out rebuilds the same options and signs that client out. Telegram results arrive as
 * TelegramUser events on RxBus once registerRxBus has run; they are only logged, and stream errors
 * are shown as a toast.
 */
package com.callalio.app.ui.vm.auth;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.token.TelegramUser;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import me.goldze.mvvmhabit.utils.KLog;

public class ThirdPartyAuthViewModel extends MyBaseViewModel {

    public ObservableField<Intent> signInIntent = new ObservableField<>();

    /**
     * All three commands are method references on this instance, so they run the private methods
     * below.
     */
    public BindingCommand<Void> googleSignInCommand = new BindingCommand<>(this::startGoogleSignIn);

    public BindingCommand<Void> googleSignOutCommand = new BindingCommand<>(this::signOutGoogle);

    /**
     * Starts checked. toggleTelegramCommand flips it.
     */
    public ObservableField<Boolean> telegramChecked = new ObservableField<>(true);

    public BindingCommand<Void> toggleTelegramCommand = new BindingCommand<>(this::toggleTelegramState);

    public ThirdPartyAuthViewModel(Application application) {
        super(application);
    }

    private void startGoogleSignIn() {
        // Requests an ID token for the given server client ID plus the email address.
        // signOutGoogle rebuilds identical options, so it acts on a client with the same
        // configuration.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        Intent signInIntent = GoogleSignIn.getClient(getApplication().getApplicationContext(), gso).getSignInIntent();
        // Only publishes the intent; the observing view must start it and handle the result.
        this.signInIntent.set(signInIntent);
    }

    private void signOutGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        GoogleSignIn.getClient(getApplication().getApplicationContext(), gso).signOut();
        // signOut returns a Task that is not waited on, so the toast does not confirm that
        // sign-out finished.
        ToastUtils.showInfo("Google sign out");
    }

    /**
     * Logs only the id, names, username and photo URL of the Telegram user.
     */
    private static void logTelegramUser(TelegramUser user) throws Exception {
        KLog.d("Telegram", "getId:" + user.getId());
        KLog.d("Telegram", "getFirstName:" + user.getFirstName());
        KLog.d("Telegram", "getLastName:" + user.getLastName());
        KLog.d("Telegram", "getUsername:" + user.getUsername());
        KLog.d("Telegram", "getPhotoUrl:" + user.getPhotoUrl());
    }

    public void logGoogleAccount(GoogleSignInAccount account) {
        KLog.d("Google", "getId:" + account.getId());
        KLog.d("Google", "getDisplayName:" + account.getDisplayName());
        KLog.d("Google", "getEmail:" + account.getEmail());
        // The token itself is a credential and is not written to the log
        KLog.d("Google", "getIdToken:" + (account.getIdToken() != null ? "<redacted>" : null));
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each TelegramUser posted on the bus is passed to logTelegramUser, and a stream error is
        // passed to showError.
        RxSubscriptions.add(RxBus.getDefault().toObservable(TelegramUser.class).subscribe(user -> logTelegramUser(user), e -> showError(e)));
    }

    private static void showError(Throwable e) throws Exception {
        ToastUtils.showInfo(e.getLocalizedMessage());
    }

    public void openTelegramLogin(Context context) {
        String url = "https://www.exchange.example/en-ww/n/tgLoginForApp?type=App";
        // Opens the Telegram login page in WebViewActivity with a fixed title and the flag set to
        // true.
        WebViewActivity.launch(context, url, "Telegram Sign-In", true);
    }
    private void toggleTelegramState() {
        // Boolean.FALSE.equals turns true into false and false into true. A null value also
        // becomes false.
        telegramChecked.set(Boolean.FALSE.equals(telegramChecked.get()));
    }

}
