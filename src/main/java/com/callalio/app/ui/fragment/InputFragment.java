/*
 * Collects a code in a PasswordInputEdt. When the input is complete, it submits that code together
 * with the "bundle_secret" and "bundle_value" arguments through
 * BindGoogleCodeViewModel.submitBindCode.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.PasswordInputEdt;

import app.viewmodel.BindGoogleCodeViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.PasswordInputBinding2;

public class InputFragment  extends BaseFragment<PasswordInputBinding2, BindGoogleCodeViewModel> {


    private String secret;
    private String value;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_input;
    }

    @Override
    public void initData() {
        // Both values are read once here, before any input can complete.
        Bundle bundle = getArguments();
        secret =bundle.getString("bundle_secret");
        value = bundle.getString("bundle_value");
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        binding.passwordInput.setOnInputOverListener(new PasswordInputEdt.OnInputListener() {
            @Override
            public void onInputOver(String str) {
                // The arguments go in this order: secret, entered code, value. Partial input is
                // ignored, and only a completed entry is submitted.
                viewModel.submitBindCode(secret,str,value);

            }

            @Override
            public void onInputChanged(String key) {

            }
        });
    }

}
