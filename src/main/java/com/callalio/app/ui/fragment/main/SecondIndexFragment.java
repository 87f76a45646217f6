package com.callalio.app.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;

import app.databinding.OrderDetailContentBinding;
import app.ui.main.MarketIndexViewModel;
import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Tab 0 of SecondActivity (fragment_second_index): the market index, whose hot ranking,
 * perpetual and market lists the view model loads.
 */
public class SecondIndexFragment extends BaseFragment<OrderDetailContentBinding, MarketIndexViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_second_index;
    }

    @Override
    public int initVariableId() {
        return 15;
    }

    @Override
    public void initData() {
        viewModel.initialize(requireContext());
    }
}
