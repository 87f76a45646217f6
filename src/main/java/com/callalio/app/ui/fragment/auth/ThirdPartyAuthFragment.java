/*
 * Runs third-party sign-in for SocialLoginViewModel. When the view model publishes a sign-in
 * Intent, the fragment launches it through an Activity Result launcher and passes the returned
 * Google account back to the view model. An ApiException becomes a toast with its message instead.
 * A change of loadingState asks the view model to open the Telegram login with the current
 * context.
 */
package com.callalio.app.ui.fragment.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.ToastUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import app.auth.SocialLoginViewModel;
import app.databinding.ViewModelBinding5;

import me.goldze.mvvmhabit.base.BaseFragment;

public class ThirdPartyAuthFragment extends BaseFragment<ViewModelBinding5, SocialLoginViewModel> {

    private final ActivityResultLauncher<Intent> signInLauncher;

    /**
     * The launcher is registered in the constructor because registerForActivityResult must be
     * called before the fragment reaches the created state; registering later throws
     * IllegalStateException.
     */
    public ThirdPartyAuthFragment() {
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::handleSignInResult);
    }

    /**
     * This runs for every result. A failed sign-in surfaces as an ApiException from getResult, so
     * it ends in the toast rather than in logGoogleAccount.
     */
    private void handleSignInResult(ActivityResult result) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            viewModel.logGoogleAccount(account);
        } catch (ApiException e) {
            ToastUtils.showInfo(e.getLocalizedMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_thrid_party_auth;
    }

    @Override
    public void initData() {
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        viewModel.signInIntent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A change back to null is ignored, so only a non-null intent starts the sign-in
                // flow.
                if (viewModel.signInIntent.get() != null) {
                    signInLauncher.launch(viewModel.signInIntent.get());
                }
            }
        });
        viewModel.loadingState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // requireContext throws if the fragment is detached when the flag changes.
                viewModel.openTelegramLogin(requireContext());
            }
        });
    }

}
