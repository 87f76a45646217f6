/*
 * Hosts a two-page ViewPager, a list page and a balance page, with two wheel pickers that feed a
 * product filter into the shared view model. Page selection and the view model's loginRequired
 * flag mirror each other: page 0 means true and page 1 means false, so changing either one moves
 * the other. The starting page comes from the "bundle_position" argument read in initData. The
 * first wheel is filled only when listUpdated fires, while the second is filled at once from the
 * view model's options.
 */
package com.callalio.app.ui.fragment.dual;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.vm.dual.DualInvestmentViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.DualPanelBinding;

public class DoubleMainFragment extends BaseFragment<DualPanelBinding, DualInvestmentViewModel> {
    /**
     * Page order matters: index 0 is the list page and index 1 the balance page, which the
     * loginRequired mapping below relies on.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Stays 0 when there are no arguments or the key is absent, so the list page is the default.
     */
    private int initialPosition = 0;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_double_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {
        viewModel.initData(getContext());
        if (getArguments() != null) {
            initialPosition = getArguments().getInt("bundle_position", 0);
        }
    }


    @Override
    public void initViewObservable() {
        // Reserve room for the status bar above the content
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            // Unless the manufacturer matches the literal above, the spacer is resized to the
            // status bar height and the bar is made translucent, so content starts below it
            // instead of under it.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.containerLayout.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.containerLayout.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }

        fragments.add(new DualFragment());
        fragments.add(new DualBalanceFragment());
        binding.pagerPanels.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        // The listener is attached before setCurrentItem, so a non-zero start position also
        // reaches loginRequired.
        binding.pagerPanels.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(this.getClass(), position);
                // Selecting page 1 sets loginRequired to false, and page 0 sets it to true.
                viewModel.loginRequired.set(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.pagerPanels.setCurrentItem(initialPosition);


        // This maps true to page 0 and false to page 1, the same mapping used in onPageSelected,
        // so the flag and the pager stay in step whichever one changes first.
        viewModel.loginRequired.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.pagerPanels.setCurrentItem(viewModel.loginRequired.get() ? 0 : 1);
            }
        });

        binding.wheelFirst.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The wheel index is shifted down by one, so index 0 gives productType -1 and
                // index 2 gives 1. Both wheels write the same two fields, so the most recent
                // selection on either wheel wins.
                viewModel.productType = selectedIndex - 1;
                viewModel.selectedOption = item;
            }
        });

        binding.wheelSecond.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                viewModel.productType = selectedIndex - 1;
                viewModel.selectedOption = item;
            }
        });

        // currencyOptions may only be ready after a load, so the first wheel is refilled and reset
        // to its top entry each time listUpdated changes.
        viewModel.listUpdated.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.wheelFirst.setItems(viewModel.currencyOptions);
                binding.wheelFirst.setSeletion(0);
            }
        });
        // The second wheel's options are available at setup, so it is filled and reset to its top
        // entry immediately.
        binding.wheelSecond.setItems(viewModel.options);
        binding.wheelSecond.setSeletion(0);
    }
}
