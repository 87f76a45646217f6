/*
 * Shows the lucky draw layout bound to a SimpleInputViewModel and, on most devices, lays it out
 * under a translucent status bar with a divider that reserves the bar's height.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;

import app.viewmodel.SimpleInputViewModel;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.IconTextBinding4;

public class LuckyDrawFragment extends BaseFragment<IconTextBinding4, SimpleInputViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_lucky_draw;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // This step is skipped when Build.MANUFACTURER equals this literal, ignoring case.
        // Otherwise the status bar is made translucent and viewDivider is sized to the bar's
        // height, which requires RelativeLayout params on the divider.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.viewDivider.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.viewDivider.setLayoutParams(lp);
        }
    }
}
