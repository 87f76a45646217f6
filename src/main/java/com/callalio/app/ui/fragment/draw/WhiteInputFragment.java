/*
 * Shows a password-style input and copies whatever the user types into the view model's otpCode
 * field. The view model is first set up with the context and the fragment arguments, and the
 * layout binds it through its viewModel variable, so any later step that reads otpCode sees the
 * latest digits.
 */
package com.callalio.app.ui.fragment.draw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.withdraw.GoogleAuthOpenViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.PasswordInputEdt;

import app.databinding.PasswordInputBinding5;

import me.goldze.mvvmhabit.base.BaseFragment;

public class WhiteInputFragment extends BaseFragment<PasswordInputBinding5, GoogleAuthOpenViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_white_input;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.init(getContext(), getArguments());
    }

    @Override
    public void initViewObservable() {
        // Both callbacks write otpCode, so it tracks partial input as well as the finished code.
        // Each new keystroke overwrites the earlier value.
        binding.passwordInput.setOnInputOverListener(new PasswordInputEdt.OnInputListener() {
            @Override
            public void onInputOver(String password) {
                viewModel.otpCode = password;
            }

            @Override
            public void onInputChanged(String password) {
                viewModel.otpCode = password;
            }
        });
    }
}
