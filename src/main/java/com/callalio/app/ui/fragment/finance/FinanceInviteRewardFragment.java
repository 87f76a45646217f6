/*
 * Shows the invite reward summary screen: initData asks FinanceRewardViewModel to load its data,
 * and initViewObservable only adjusts the top area for the status bar.
 */
package com.callalio.app.ui.fragment.finance;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;

import app.finance.FinanceRewardViewModel;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.PositionSummaryBinding;

public class FinanceInviteRewardFragment extends BaseFragment<PositionSummaryBinding, FinanceRewardViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_finance_invite_reward;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.init(getContext());


    }

    @Override
    public void initViewObservable() {
        // On every manufacturer except the one matched by this string, the divider grows to the
        // status bar height and the bar becomes transparent over the content, as in
        // FinanceCurrentFragment.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.divider.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(lp);
            StatusBarUtils.setTranslucentForImageView(getActivity(), Color.TRANSPARENT, null);
        }
    }
}
