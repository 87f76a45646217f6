/*
 * Hosts a two-page ViewPager (TorteVoFragment at 0, TorteVoBalanceFragment at 1) and two wheel
 * pickers that feed FundFilterViewModel. initData reads the starting page from the
 * "bundle_position" argument. initViewObservable builds the pager, then keeps
 * viewModel.loggedInFlag and the current page in step in both directions. Wheel selections are
 * written straight into view-model fields. The left wheel is filled when currencyLoadedFlag
 * changes; the right wheel is filled at once from typeOptions.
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

import java.util.ArrayList;

import statusbar.StatusBarUtils;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.tortevo.FundFilterViewModel;

import app.databinding.WheelPickerBinding4;

public class TorteVoMainFragment extends BaseFragment<WheelPickerBinding4, FundFilterViewModel> {

    /**
     * Page order is fixed by the add calls in initViewObservable: index 0 is the list page, index
     * 1 the balance page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Stays 0 when there are no arguments or the key is absent.
     */
    private int initialPosition = 0;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_fund_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        viewModel.initResources(getContext());
        if (getArguments() != null) {
            initialPosition = getArguments().getInt("bundle_position", 0);
        }
    }

    @Override
    public void initViewObservable() {

        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(lp);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }

        fragments.add(new TorteVoFragment());
        fragments.add(new TorteVoBalanceFragment());

        binding.pager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                // Page 0 sets the flag true and page 1 sets it false. This fires the flag callback
                // below, which asks for the page already shown.
                viewModel.loggedInFlag.set(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs before the loggedInFlag callback is registered, so the initial page selection does
        // not go through it.
        binding.pager.setCurrentItem(initialPosition);

        viewModel.loggedInFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A true flag selects page 0 and a false flag selects page 1. This lets the view
                // model switch pages by changing loggedInFlag.
                binding.pager.setCurrentItem(!viewModel.loggedInFlag.get() ? 1 : 0);
            }
        });

        binding.leftWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                viewModel.selectedCurrency = item;
            }
        });
        binding.rightWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Stores one less than the wheel index. For example, index 3 stores 2 and index 0
                // stores -1.
                viewModel.filterType = selectedIndex - 1;
                // In type mode the chosen type label is what confirm and cancel post.
                viewModel.selectedCurrency = item;
            }
        });
        viewModel.currencyLoadedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Refills the left wheel each time currencyLoadedFlag changes and resets the
                // selection to the first entry.
                binding.leftWheel.setItems(viewModel.currencyOptions);
                binding.leftWheel.setSeletion(0);
            }
        });
        binding.rightWheel.setItems(viewModel.typeOptions);
        binding.rightWheel.setSeletion(0);
    }

}
