/*
 * Bind-phone screen. The view model loads its strings with the context on start. Any change to
 * passwordVisible is treated as a trigger to request a one-time code.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.databinding.SearchEditBinding;
import app.otc.BindPhoneViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * @Description : 绑定手机
 */
public class BindPhoneFragment extends BaseFragment<SearchEditBinding, BindPhoneViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bind_phone;
    }

    @Override
    public void initData() {
        viewModel.loadStrings(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        viewModel.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The callback does not check the flag's new value, so turning it either on or off
                // sends a request.
                viewModel.requestOtp(getContext());
            }
        });
    }
}
