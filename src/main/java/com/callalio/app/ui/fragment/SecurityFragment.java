/*
 * Shows security settings through a SecurityViewModel, restoring its state from cache each time
 * data is initialised. When the arguments carry bundle_flag set to true, it marks a pending flag
 * and runs the view model's kyc command straight away. Each change of refreshFlag saves the
 * whitelist status, and the status bar takes the theme's color_bg_1 colour.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import app.databinding.BaseBinding3;
import app.viewmodel.SecurityViewModel;

public class SecurityFragment extends BaseFragment<BaseBinding3, SecurityViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_security;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Runs on every launch, with or without arguments; a null bundle or a missing or false
        // flag skips only the block below.
        viewModel.initFromCache(getContext());
        if (bundle != null && bundle.getBoolean("bundle_flag", false)) {
            // pendingFlag is set before execute(), so the command already sees it as true while it
            // runs.
            viewModel.pendingFlag = true;
            viewModel.kycCommand.execute();
        }

    }

    @Override
    public int initVariableId() {
        // 绑定 ViewModel 的变量 id
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        StatusBarUtils.setColor(requireContext(), ThemeUtils.getAttrColor(requireContext(), R.attr.color_bg_1));
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                viewModel.saveWhitelistStatus(getContext());
            }
        });
    }
}
