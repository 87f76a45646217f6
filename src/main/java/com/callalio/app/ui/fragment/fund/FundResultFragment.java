/*
 * Shows the fund payment result screen: initData loads FundShareViewModel with the arguments and
 * logs a "fund_pay_success" Firebase event, and initViewObservable adds status-bar spacing and
 * reacts to toastEvent.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.databinding.ConstraintTextBinding;
import app.fund.FundShareViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class FundResultFragment extends BaseFragment<ConstraintTextBinding, FundShareViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund_result;
    }

    @Override
    public void initData() {
        viewModel.initData(getContext(), getArguments());
        // Logged each time initData runs, with an empty parameter bundle.
        FirebaseTracker.sendEvent("fund_pay_success", new Bundle());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The divider's parent must be a RelativeLayout for this cast; the block is skipped when
        // Build.MANUFACTURER matches the string.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.dividerTop.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            binding.dividerTop.setLayoutParams(params);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }
        viewModel.toastEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The emitted string is ignored; any toastEvent value opens the invite-friends
                // flow.
                viewModel.openInviteFriends(getContext());
            }
        });
    }
}
