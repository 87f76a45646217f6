/*
 * Turns two view model signals into navigation. Any change to downloadExpanded opens the Play
 * Store, and any change to installExpanded opens the web guide, both through
 * TwoFactorSetupViewModel with the fragment's context.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.viewmodel.TwoFactorSetupViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.TitleIconBinding;

public class OpenGoogleFragment extends BaseFragment<TitleIconBinding, TwoFactorSetupViewModel> {

    @Override
    public void initViewObservable() {
        new ArrayMap<>();
        // Reacts to every change, not only a switch to true, so each toggle of the field opens its
        // target once.
        viewModel.downloadExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.openPlayStore(getContext());
            }
        });
        viewModel.installExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.openWebGuide(getContext());
            }
        });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_google;
    }
}
