/*
 * Hosts the fragment_rule layout and passes the fragment's arguments to its view model in
 * initData. It registers no observers or callbacks of its own, so initViewObservable is left empty
 * and everything else goes through the binding variable.
 */
package com.callalio.app.ui.fragment.coin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.coin.FeeDeductionRulesViewModel;
import app.databinding.TitleBarBinding6;

import me.goldze.mvvmhabit.base.BaseFragment;

public class RuleFragment extends BaseFragment<TitleBarBinding6, FeeDeductionRulesViewModel> {

    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_rule;
    }

    @Override
    public void initData() {
        viewModel.initData(getArguments());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
    }
}
