/*
 * Shows the auth info layout and hands the fragment's context and arguments to its view model,
 * with no observers of its own.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.databinding.MiningItemBindingBase;
import app.viewmodel.AuthBindViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class AuthInfoFragment extends BaseFragment<MiningItemBindingBase, AuthBindViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_auth_info;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Arguments may be null when the fragment was created without any.
        viewModel.loadArgs(getContext(), bundle);
    }

    // 数据绑定变量 id
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

    }

}
