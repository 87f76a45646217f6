/*
 * Connects a phone-binding form to BindPhoneViewModel2: initData calls onAttach, a change to
 * passwordVisible asks for a captcha, and a change to captchaPassed starts the resend timer. The
 * two steps are chained only through the view model's fields; the fragment keeps no state of its
 * own.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.viewmodel.BindPhoneViewModel2;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.FormBindingBase;

public class BindUserPhoneFragment extends BaseFragment<FormBindingBase, BindPhoneViewModel2> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bind_user_phone;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.onAttach(getContext());
    }


    @Override
    public void initViewObservable() {
        viewModel.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Fires on any change to passwordVisible, in either direction; its value is not
                // read.
                viewModel.requestCaptcha(getContext());
            }
        });
        viewModel.captchaPassed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs on every change to captchaPassed, not only when it becomes true.
                viewModel.startResendTimer();
            }
        });
    }
}
