/*
 * Hosts two pages in a ViewPager, OpenRegularFragment at index 0 and OpenRegularBalanceFragment at
 * index 1, and keeps the shown page and the view model's isListVisible in step both ways. initData
 * reads the start page from the "bundle_position" argument, and initViewObservable applies it once
 * the pager adapter is set. Two wheel pickers both write the chosen index and item into
 * FundFilterViewModel2. The coin wheel is refilled whenever coinListToggle changes, while the
 * other wheel is filled once from options.
 */
package com.callalio.app.ui.fragment.open;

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
import com.callalio.app.ui.widget.WheelView;
import com.ft.sdk.FTAutoTrack;

import app.databinding.WheelPickerBinding;
import app.tortevo.FundFilterViewModel2;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

public class OpenRegularMainFragment extends BaseFragment<WheelPickerBinding, FundFilterViewModel2> {


    /**
     * List order fixes the page indices, and the isListVisible mapping below depends on the list
     * page being at index 0.
     */
    private ArrayList<Fragment> mTabFragments = new ArrayList<>();
    /**
     * Defaults to 0 when no argument is given; ViewPager clamps values outside 0 to 1 to the
     * nearest page.
     */
    private int initialPosition = 0;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_regular_main;
    }

    @Override
    public void initData() {
        viewModel.initTexts(getContext());
        if (getArguments() != null) {
            initialPosition = getArguments().getInt("bundle_position", 0);
        }

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }

        mTabFragments.add(new OpenRegularFragment());
        mTabFragments.add(new OpenRegularBalanceFragment());
        // The child fragment manager makes this fragment the owner of both pages.
        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), mTabFragments));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Here this is the anonymous listener, so its class is what gets tracked with the
                // page index.
                FTAutoTrack.trackViewPagerChange(this.getClass(), i);
                // Setting the flag fires the callback below, which selects the page already
                // showing, so the page and the flag settle without looping.
                viewModel.isListVisible.set(i == 0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Selecting a page other than 0 here also runs onPageSelected, which updates isListVisible
        // before the flag callback below is registered. For example, bundle_position 1 shows the
        // balance page and sets isListVisible to false.
        binding.viewPager.setCurrentItem(initialPosition);
        viewModel.isListVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.viewPager.setCurrentItem(viewModel.isListVisible.get() ? 0 : 1);
            }
        });


        binding.hourWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Stores the wheel index minus one, so wheel index 1 becomes selectedIndex 0. Both
                // wheels write the same two fields, so the wheel moved last decides the selection.
                viewModel.selectedIndex = selectedIndex - 1;
                viewModel.selectedCoin = item;
            }
        });
        binding.minuteWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                viewModel.selectedIndex = selectedIndex - 1;
                viewModel.selectedCoin = item;
            }
        });

        viewModel.coinListToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The coin wheel is reloaded from coinMarks and reset to its first entry each time
                // coinListToggle changes.
                binding.hourWheel.setItems(viewModel.coinMarks);
                binding.hourWheel.setSeletion(0);
            }
        });
        // The options wheel is filled once at setup and is never refreshed here.
        binding.minuteWheel.setItems(viewModel.options);
        binding.minuteWheel.setSeletion(0);
    }


}
