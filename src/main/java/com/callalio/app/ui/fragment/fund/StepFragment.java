/*
 * Binds the step layout to a RewardRuleViewModel through the viewModel binding variable, adds no
 * observers of its own, and during data setup asks the view model to build its texts from this
 * fragment's context.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.fund.RewardRuleViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ViewModelBinding2;

public class StepFragment extends BaseFragment<ViewModelBinding2, RewardRuleViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return R.layout.fragment_step;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    public void initData() {
        viewModel.initTexts(getContext());
    }
}
