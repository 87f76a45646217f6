package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.databinding.ImageTextBinding2;
import app.viewmodel.Google2faSetupViewModel;
import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Authenticator setup, step two: the secret is fetched and shown for copying; the next button
 * opens the verification that binds it.
 */
public class BindGoogleFragment extends BaseFragment<ImageTextBinding2, Google2faSetupViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bind_goodle;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.fetchSecret();
    }

    @Override
    public void initViewObservable() {
        // The next button flips showSecret; the view model opens the verification once the
        // secret has been loaded.
        viewModel.showSecret.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.openVerification(BindGoogleFragment.this);
            }
        });
    }
}
