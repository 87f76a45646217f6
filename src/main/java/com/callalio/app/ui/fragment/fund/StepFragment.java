package com.callalio.app.ui.fragment.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;

import app.fund.RewardRuleViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ViewModelBinding2;

/**
 * Screen that binds RewardRuleViewModel to the step layout and fills its texts from a Context once
 * data loading starts.
 */
public class StepFragment extends BaseFragment<ViewModelBinding2, RewardRuleViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return R.layout.fragment_step;
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void u0() {
        super.u0();
    }

    @Override
    public void q0() {
        // Needs a Context, so the texts are filled here rather than in the view model's
        // constructor.
        f0.initTexts(getContext());
    }
}
