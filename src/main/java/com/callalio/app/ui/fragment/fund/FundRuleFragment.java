/*
 * Displays rule text: initData passes the fragment arguments to FundRuleViewModel.initTexts, and
 * the layout binds to that view model.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.databinding.SummaryBinding;
import app.fund.FundRuleViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.base.BaseFragment;

public class FundRuleFragment extends BaseFragment<SummaryBinding, FundRuleViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund_rule;
    }

    @Override
    public void initData() {
        // The arguments may be null if none were set; initTexts receives them as they are.
        viewModel.initTexts(getArguments());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() { }
}
