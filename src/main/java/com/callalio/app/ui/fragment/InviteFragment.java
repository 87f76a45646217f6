/*
 * Shows the invite layout and has InviteViewModel request the invite data once, in initData.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.viewmodel.InviteViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ImageTextBinding;

public class InviteFragment extends BaseFragment<ImageTextBinding, InviteViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_invite;
    }

    @Override
    public void initData() {
        viewModel.requestInvite(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

}
