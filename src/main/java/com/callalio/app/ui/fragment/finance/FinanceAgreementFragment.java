/*
 * Shows a fixed agreement layout bound to a FinanceTransferInViewModel, and passes the view model
 * the currency string from the fragment arguments so it can set itself up for that currency.
 */
package com.callalio.app.ui.fragment.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.finance.FinanceTransferInViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTabBindingBase;

public class FinanceAgreementFragment extends BaseFragment<LinearTabBindingBase, FinanceTransferInViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_finance_agreement;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The caller must build the arguments bundle with this exact key; getString returns null
        // when the key is absent, and that null then goes to setCurrency.
        String currecy = getArguments().getString("bundle_curreny");
        viewModel.setCurrency(getContext(), currecy);
    }

    @Override
    public void initViewObservable() {

    }
}
