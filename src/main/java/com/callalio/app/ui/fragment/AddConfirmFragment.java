/*
 * Hosts the fragment_add_confirm layout, bound to a BindAddressViewModel through BR.viewModel.
 * initData hands the context and the fragment arguments to the view model, and initViewObservable
 * applies CommUtils.disableSpaces to the search input.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import app.withdraw.BindAddressViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.SearchBarBinding9;

public class AddConfirmFragment extends BaseFragment<SearchBarBinding9, BindAddressViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_add_confirm;
    }

    @Override
    public void initData() {
        // getArguments() is passed through as is, so init receives null when the fragment was
        // created without a bundle.
        viewModel.init(getContext(), getArguments());
    }

    @Override
    public int initVariableId() {
        // Returns the same value as AddFragment.initVariableId.
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        CommUtils.disableSpaces(binding.searchInput);
    }


}
