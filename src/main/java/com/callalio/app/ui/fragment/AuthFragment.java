/*
 * Binds the code verification screen to OtpVerifyViewModel. initData hands the fragment arguments
 * to the view model. Three observable fields then act as triggers that call back into the view
 * model with this Context, to show the captcha, to confirm and to send the login code.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import app.databinding.ClearEditTextBinding2;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.OtpVerifyViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class AuthFragment extends BaseFragment<ClearEditTextBinding2, OtpVerifyViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_auth;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The Bundle is passed as is, so it is null when the fragment was created without
        // arguments.
        Bundle bundle = getArguments();
        viewModel.initData(getContext(),bundle);
    }

    @Override
    public void initViewObservable() {

        // Any change of sendEvent, true or false, triggers the captcha, so only set it when
        // a captcha is wanted.
        viewModel.sendEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showCaptcha(getContext());
            }
        });

        // Each change of switchEvent submits; the value itself is not read.
        viewModel.switchEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.confirm(getContext());
            }
        });

        // Like the fields above, any change of codeSentFlag sends a login code, whatever its
        // value.
        viewModel.codeSentFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.sendLoginCode(getContext());
            }
        });


    }
}
