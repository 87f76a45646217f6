/*
 * Fills LoginTwoFaViewModel from the fragment arguments and starts a login each time its
 * passwordVisible flag changes.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.LoginTwoFaViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ClearInputBinding;

public class DoubleAuthFragment extends BaseFragment<ClearInputBinding, LoginTwoFaViewModel> {
    // Data binding variable id of the view model
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_double_auth;
    }


    @Override
    public void initData() {
        // Arguments are required, since a null bundle throws NullPointerException here;
        // bundle_value defaults to an empty string and the other keys to null.
        Bundle bundle = getArguments();
        viewModel.account = bundle.getString("bundle_name");
        viewModel.password = bundle.getString("bundle_pwd");
        viewModel.bundleValue = bundle.getString("bundle_value", "");
        viewModel.deviceToken = bundle.getString("bundle_code");
    }

    @Override
    public void initViewObservable() {
        // Login runs on every change of passwordVisible, whether it became true or false.
        viewModel.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.login(getContext());
            }
        });
    }
}
