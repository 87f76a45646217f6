/*
 * Shows the fund failure screen. initData passes the fragment arguments to FundTipViewModel.
 * initViewObservable sizes the binding's divider to the status bar height and makes the status bar
 * translucent, except when the manufacturer matches the literal compared.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.databinding.IconDividerBinding;
import app.fund.FundTipViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class FundFailFragment extends BaseFragment<IconDividerBinding, FundTipViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund_fail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.initData(getContext(), getArguments());
    }

    @Override
    public void initViewObservable() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            // The divider serves as the status-bar spacer here, and its parent must be a
            // RelativeLayout for this cast to succeed.
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
            params0.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(params0);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }
    }
}
