package com.callalio.app.ui.fragment.pay;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;

import app.databinding.DualPanelBinding2;
import app.evrerix.DfcAgreementViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Protocol page whose content differs by buy or sell, chosen by the "bundle_flag" argument.
 */
public class ProtocolFragment extends BaseFragment<DualPanelBinding2, DfcAgreementViewModel> {
    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_protocol;
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void u0() {
        // Lets the right-hand text scroll inside its own bounds when the protocol text is longer
        // than the view.
        e0.tvRight.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void q0() {
        Bundle arguments = getArguments();
        // The buy flag is set before the icons load, since loadIcons runs with whatever isBuy
        // holds at that moment.
        f0.isBuy = arguments.getBoolean("bundle_flag");
        f0.loadIcons(getContext());
    }
}
