/*
 * Shows the fragment_margin layout bound to a MerchantApplyViewModel2 under BR.viewModel. It adds
 * no data loading or observers of its own, so all behaviour comes from the layout, the view model
 * and BaseFragment.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.TextInfoBinding;
import app.otc.MerchantApplyViewModel2;

public class MarginFragment extends BaseFragment<TextInfoBinding, MerchantApplyViewModel2> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_margin;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

}
