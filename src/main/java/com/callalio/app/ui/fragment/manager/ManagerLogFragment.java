/*
 * Shows a ViewPager of child fragments taken from the fragments list, with a status-bar spacer
 * above it, and reports each page change to the tracking SDK. The list starts empty, and
 * currentPosition 0 selects the first page once the adapter is set.
 */
package com.callalio.app.ui.fragment.manager;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import app.databinding.ViewPagerBaseBinding;
import me.goldze.mvvmhabit.base.BaseFragment;
import pager.TabPagerAdapter2;
import statusbar.StatusBarUtils;
import app.viewmodel2.TokenViewModel;

public class ManagerLogFragment extends BaseFragment<ViewPagerBaseBinding, TokenViewModel> {

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int currentPosition = 0;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_manager_log;
    }

    @Override
    public void initData() {

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Unless the manufacturer matches the fixed string, the divider takes the status bar
        // height and the bar becomes translucent, so the content is not drawn beneath it.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0,null);
        }

        // The adapter is set before setCurrentItem so that the start position applies to its
        // pages.
        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(),fragments));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page index is sent to the tracking SDK together with this
                // fragment's class.
                FTAutoTrack.trackViewPagerChange(getClass(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.viewPager.setCurrentItem(currentPosition);

    }
}
