/*
 * Shows the withdrawal-submitted screen. It binds WithdrawConfirmViewModel to
 * fragment_draw_success, passes the context and arguments to the view model's initData and logs
 * the withdraw_internal_request_submit analytics event each time initData runs.
 */
package com.callalio.app.ui.fragment.draw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.FirebaseTracker;

import app.databinding.FinanceAdvMarketBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.withdraw.WithdrawConfirmViewModel;

public class DrawSuccessFragment extends BaseFragment<FinanceAdvMarketBinding, WithdrawConfirmViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_draw_success;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        viewModel.initData(getContext(), bundle);
        FirebaseTracker.logEvent("withdraw_internal_request_submit");
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

    }
}
