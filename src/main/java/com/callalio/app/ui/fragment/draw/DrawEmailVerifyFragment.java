/*
 * Hosts the withdrawal email-verification screen. It inflates fragment_draw_email_verify, binds
 * EmailVerifyViewModel as the layout's viewModel variable and passes the context and arguments to
 * initParams, leaving the rest to the view model and layout.
 */
package com.callalio.app.ui.fragment.draw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.databinding.ImageTextLayoutBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.withdraw.EmailVerifyViewModel;

public class DrawEmailVerifyFragment extends BaseFragment<ImageTextLayoutBinding, EmailVerifyViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_draw_email_verify;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // getArguments() may return null, and initParams receives it unchanged.
        viewModel.initParams(getContext(), bundle);
    }



    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }
}
