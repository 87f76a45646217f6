/*
 * Hosts a two-page ViewPager, with a FundFragment at index 0 and a FundBalanceFragment at index 1,
 * and lets FundHomeViewModel observables decide which page shows. initData reads the starting
 * page; initViewObservable wires the pager, the view-model callbacks and two WheelView pickers.
 * Selecting a page writes viewModel.isLoggedIn, and a change of that flag moves the pager to the
 * matching page and may toggle the balance page's mask, so the page index and the flag follow each
 * other.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.databinding.WheelPickerBinding6;
import app.fund.FundHomeViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.widget.WheelView;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

import pager.TabPagerAdapter2;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class FundMainFragment extends BaseFragment<WheelPickerBinding6, FundHomeViewModel> {
    /**
     * Starting page index from the "bundle_position" argument; it stays 0 when the fragment has no
     * arguments.
     */
    private int position;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund_main;
    }

    @Override
    public void initData() {
        viewModel.initData(getContext());
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("bundle_position", 0);
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Unless Build.MANUFACTURER equals this string ignoring case, the divider is stretched to
        // the status-bar height and the status bar is made translucent, so content starts below
        // it; the cast requires the divider's parent to be a RelativeLayout.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.viewDivider.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            binding.viewDivider.setLayoutParams(params);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }

        // Add order fixes the page indexes; fragments.get(1) is cast to FundBalanceFragment below,
        // so swapping these breaks that cast.
        // On a recreated view the pager finds the pages already in the child fragment manager, so
        // the same instances are kept here and fragments.get(1) stays the live balance page.
        if (fragments.isEmpty()) {
            fragments.add(new FundFragment());
            fragments.add(new FundBalanceFragment());
        }

        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        // Attached before setCurrentItem(position) below, so a starting page other than 0 also
        // passes through onPageSelected.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                // Maps the page to the flag: page 0 sets isLoggedIn to true and page 1 sets it to
                // false.
                viewModel.isLoggedIn.set(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.viewPager.setCurrentItem(position);

        // Runs on each notification from isLoggedIn: it calls onFundPrepare, then moves the pager
        // to page 0 when the flag is true and to page 1 when it is false; when this follows a
        // swipe, the target is the page already shown.
        viewModel.isLoggedIn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onFundPrepare();
                binding.viewPager.setCurrentItem(viewModel.isLoggedIn.get() ? 0 : 1);
                // On the false side, and only once the "sp_guide_fund_2" preference is true
                // (default false), the balance page's mask is toggled; the cast depends on
                // FundBalanceFragment sitting at index 1.
                if (!viewModel.isLoggedIn.get() && SpUtils.getDefault().getBooleanOr("sp_guide_fund_2", false)) {
                    ((FundBalanceFragment) fragments.get(1)).toggleBalanceMask();
                }
            }
        });

        // Fires on any change of filterToggled, whatever its new value.
        viewModel.filterToggled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // show balance page
                binding.viewPager.setCurrentItem(1);
            }
        });

        // Fires on any change of isExpanded: with the "sp_login" preference set it opens
        // FundShareFragment in a container, otherwise it starts the login step.
        viewModel.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_value", "0");
                    bundle.putInt("bundle_type", 3);
                    viewModel.torteVoContainerWithArgs(FundShareFragment.class.getCanonicalName(), bundle);
                } else {
                    viewModel.openLoginStep();
                }
            }
        });

        binding.wheelFirst.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int i, String item) {
                // The wheel's index is shifted down by one before it is stored, so i = 3 stores 2;
                // both wheels write the same two fields, so whichever wheel was moved last wins.
                viewModel.selectedTabIndex = i - 1;
                viewModel.selectedCoin = item;
            }
        });
        binding.wheelSecond.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int i, String item) {
                viewModel.selectedTabIndex = i - 1;
                viewModel.selectedCoin = item;
            }
        });
        viewModel.currencyListLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The coin wheel is filled only after the currency list has loaded, and each load
                // resets its selection to the first item.
                binding.wheelFirst.setItems(viewModel.coinNames);
                binding.wheelFirst.setSeletion(0);
            }
        });
        // Unlike the coin wheel, the type wheel is filled once here, from typeNames as they stand
        // when the view is set up.
        binding.wheelSecond.setItems(viewModel.typeNames);
        binding.wheelSecond.setSeletion(0);

        viewModel.showGuide.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Toggles the balance mask when showGuide turns false while isLoggedIn is false;
                // the same index-1 cast applies.
                if (!viewModel.isLoggedIn.get()) {
                    if (!viewModel.showGuide.get()) {
                        ((FundBalanceFragment) fragments.get(1)).toggleBalanceMask();
                    }
                }
            }
        });
    }
}
