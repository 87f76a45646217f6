/*
 * Shows a dual order result screen. initData hands the fragment arguments to the view model, and
 * initViewObservable sizes a top divider for the status bar and turns each shareEvent into an
 * inviteFriends call.
 */
package com.callalio.app.ui.fragment.dual;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.databinding.DualTradeBindingBase;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.vm.dual.DualOrderDetailViewModel;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class DualResultFragment extends BaseFragment<DualTradeBindingBase, DualOrderDetailViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dual_result;
    }

    @Override
    public void initData() {
        viewModel.initData(getContext(),getArguments());
    }

    /**
     * BR的id
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Unless the manufacturer matches the constant, dividerFirst takes the status bar height
        // and the bar is set translucent, as on the profit detail screen.
        if(!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.dividerFirst.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.dividerFirst.setLayoutParams(lp);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }
        // The event string is unused; each post calls inviteFriends with the current context.
        viewModel.shareEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String str) {
                viewModel.inviteFriends(getContext());
            }
        });

    }
}
