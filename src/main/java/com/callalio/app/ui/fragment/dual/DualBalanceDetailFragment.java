/*
 * Shows a detail screen for one balance entry. The view model loads its content from the context
 * and the fragment arguments. The only view work here is reserving the status bar height at the
 * top of the layout.
 */
package com.callalio.app.ui.fragment.dual;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.vm.dual.DualPurchaseDetailViewModel;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.DualTradeBinding4;

public class DualBalanceDetailFragment extends BaseFragment<DualTradeBinding4, DualPurchaseDetailViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dual_balance_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The arguments are passed through untouched, so whatever identifies the entry must be in
        // the bundle the caller supplies.
        viewModel.initData(getContext(), getArguments());

    }

    @Override
    public void initViewObservable() {
        // Reserve room for the status bar above the header
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            // The divider is given exactly the status bar height and the bar is made translucent,
            // so the header sits below the system icons instead of behind them.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.divider1.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.divider1.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }
    }
}
