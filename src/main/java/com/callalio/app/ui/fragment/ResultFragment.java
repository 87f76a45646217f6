/*
 * Shows the result layout bound to an InfoEditViewModel. The view model's state is filled from the
 * fragment arguments when data is initialised, and no view observers are registered.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.InfoEditViewModel;

import app.databinding.ViewModelBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

public class ResultFragment extends BaseFragment<ViewModelBinding, InfoEditViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_result;
    }

    @Override
    public void initData() {
        // getArguments() returns null when the fragment was created without arguments, and that
        // value is passed to loadFromBundle as it is.
        viewModel.loadFromBundle(getArguments());
    }

    @Override
    public int initVariableId() {
        // 绑定 ViewModel 的变量 id
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
    }
}
