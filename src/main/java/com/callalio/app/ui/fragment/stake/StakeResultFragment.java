/*
 * Shows the staking result screen. initData passes the context and fragment arguments to
 * StakeDetailViewModel2, and everything shown comes from the data-bound layout.
 */
package com.callalio.app.ui.fragment.stake;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.stake.StakeDetailViewModel2;

import com.callalio.app.R;
import com.callalio.app.BR;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.BaseLayoutBinding;

/**
 * The type Stake Result fragment.
 */
public class StakeResultFragment extends BaseFragment<BaseLayoutBinding, StakeDetailViewModel2> {

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_stake_result;
    }

    @Override
    public void initData() {
        viewModel.initView(getContext(), getArguments());
    }

    @Override
    public void initViewObservable() {

        // Applies the same manufacturer exclusion as the other staking screens before making the
        // status bar translucent.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }


    }

}
