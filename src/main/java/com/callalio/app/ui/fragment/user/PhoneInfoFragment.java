/*
 * Shows the signed-in user's phone details. initData loads cached user data into the view model,
 * and the layout reads it through the viewModel binding variable. No extra observers are
 * registered.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.viewmodel.UserPhoneViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.FragmentPhoneInfoBinding2;

public class PhoneInfoFragment extends BaseFragment<FragmentPhoneInfoBinding2, UserPhoneViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return R.layout.fragment_phone_info;
    }

    @Override
    public void initData() {
        // Reads previously cached user data instead of requesting it again.
        viewModel.loadCachedUser(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

    }


}
