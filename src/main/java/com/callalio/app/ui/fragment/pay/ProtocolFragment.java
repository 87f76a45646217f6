/*
 * Shows an agreement page whose right-hand text view scrolls its own content; initData stores the
 * buy flag from the arguments on the view model before it calls loadIcons.
 */
package com.callalio.app.ui.fragment.pay;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.databinding.DualPanelBinding2;
import app.evrerix.DfcAgreementViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class ProtocolFragment extends BaseFragment<DualPanelBinding2, DfcAgreementViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_protocol;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // ScrollingMovementMethod lets tvRight scroll long text inside its own bounds without a
        // wrapping ScrollView; the one shared instance is reused.
        binding.tvRight.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // A missing bundle_flag reads as false, and it is set before loadIcons runs.
        viewModel.isBuy = arguments.getBoolean("bundle_flag");
        viewModel.loadIcons(getContext());
    }
}
