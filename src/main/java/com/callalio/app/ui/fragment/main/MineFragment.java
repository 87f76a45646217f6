/*
 * Shows the account page. This fragment only supplies the layout and the binding variable, then
 * passes the context to the view model, which does all the setup.
 */
package com.callalio.app.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.databinding.ImageLabelBinding;
import app.viewmodel.MineViewModel2;
import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Tab 3 of SecondActivity (fragment_mine): the account page, set up by the view model.
 */
public class MineFragment extends BaseFragment<ImageLabelBinding, MineViewModel2> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // requireContext throws, rather than returning null, when the fragment has no host.
        viewModel.init(requireContext());
    }
}
