/*
 * Prepares the reset-password or change-password screen. initData picks the title and the account
 * details from the arguments, styles both password inputs, then asks the view model to load its
 * second verification flag.
 */
package com.callalio.app.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;
import app.resource.LangManager;
import com.callalio.app.ui.vm.ResetPasswordViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.DualInputBinding;

import com.callalio.app.Utils.TextViewUtils;

public class ResetFragment extends BaseFragment<DualInputBinding, ResetPasswordViewModel> {

    @Override
    public void initData() {
        // Without arguments the screen is a plain reset with an empty account and code.
        if (getArguments() == null) {
            viewModel.passwordText.set(LangManager.getString2(R.string.App_ResetPassword_ResetPassword));
            viewModel.userAccount = "";
            viewModel.verifyCode = "";
        } else {
            boolean changePassword = getArguments().getBoolean("bundle_flag", false);
            // Only bundle_flag set to true switches to change-password mode and sets pendingFlag.
            // In both modes the account and code come from bundle_name and bundle_code, and they
            // are null when those keys are absent.
            if (changePassword) {
                viewModel.pendingFlag = true;
                viewModel.passwordText.set( LangManager.getString2(R.string.App_AccountSecurity_ChangePassword));
            } else {
                viewModel.passwordText.set(LangManager.getString2(R.string.App_ResetPassword_ResetPassword));
            }
            viewModel.userAccount = getArguments().getString("bundle_name");
            viewModel.verifyCode = getArguments().getString("bundle_code");
        }

        setPasswordFields();
        viewModel.loadSecondVerifyFlag();
    }

    /**
     * 初始化密码输入框样式
     */
    private void setPasswordFields() {
        // 设置第二个密码框样式
        binding.inputSecond.setTypeface(Typeface.DEFAULT_BOLD);
        // Both inputs get a bold typeface and masked text before TextViewUtils applies its own
        // password setup.
        binding.inputSecond.setTransformationMethod(new PasswordTransformationMethod());

        // 设置第一个密码框样式
        binding.inputFirst.setTypeface(Typeface.DEFAULT_BOLD);
        binding.inputFirst.setTransformationMethod(new PasswordTransformationMethod());

        // 使用工具类处理两个密码框
        TextViewUtils.setupPasswordField(binding.inputSecond);
        TextViewUtils.setupPasswordField(binding.inputFirst);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_reset;
    }
}
