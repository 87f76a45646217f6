/*
 * Declares a fragment whose screen is the fragment_alert layout, bound to a SimpleViewModel
 * through the viewModel binding variable; it adds no data loading or observers of its own.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.databinding.ViewModelBinding4;
import app.market.SimpleViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.base.BaseFragment;

public class AlertFragment extends BaseFragment<ViewModelBinding4, SimpleViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_alert;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
