package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.ui.vm.LoginTwoFaViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ClearInputBinding;

/**
 * Second step of login, asking for a two-factor code for an account already entered.
 */
public class DoubleAuthFragment extends BaseFragment<ClearInputBinding, LoginTwoFaViewModel> {
    // Data binding variable id of the view model
    @Override
    public int s0() {
        return 15;
    }

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_double_auth;
    }


    @Override
    public void q0() {
        Bundle bundle = getArguments();
        // Arguments are required here; a null bundle throws. bundle_value defaults to an empty
        // string, the others may be null.
        f0.account = bundle.getString("bundle_name");
        f0.password = bundle.getString("bundle_pwd");
        f0.bundleValue = bundle.getString("bundle_value", "");
        f0.deviceToken = bundle.getString("bundle_code");
    }

    @Override
    public void u0() {
        f0.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Every change of passwordVisible triggers a login attempt with the stored
                // credentials.
                f0.login(getContext());
            }
        });
    }
}
