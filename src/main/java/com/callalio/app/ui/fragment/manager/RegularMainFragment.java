/*
 * Hosts two pages in a ViewPager: a regular fund page built from the bundle_type argument, and a
 * balance page. It opens on the page given by bundle_position. The current page and
 * viewModel.loggedIn are kept in step both ways. Selecting page 0 sets loggedIn to true and page 1
 * sets it to false, and a change to loggedIn moves the pager to page 0 when true or to page 1 when
 * false.
 */
package com.callalio.app.ui.fragment.manager;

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
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.viewmodel2.LoginStateViewModel;

import app.databinding.ViewPagerBinding3;

public class RegularMainFragment extends BaseFragment<ViewPagerBinding3, LoginStateViewModel> {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The page shown first, read from bundle_position in initData; it stays 0 when there are no
     * arguments.
     */
    private int startPosition = 0;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_regular_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.initText(getContext());
        if (getArguments() != null) {
            startPosition = getArguments().getInt("bundle_position", 0);
        }
    }

    @Override
    public void initViewObservable() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(params);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }

        // bundle_type defaults to 1 when the arguments or the key are absent.
        int bundleInt = getArguments() != null ? getArguments().getInt("bundle_type", 1) : 1;

        fragments.add(RegularFragment.newInstance(bundleInt));
        fragments.add(new RegularBalanceFragment());

        // The child fragment manager ties both pages to this fragment's lifecycle.
        TabPagerAdapter2 adapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                viewModel.loggedIn.set(position == 0);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Applied only after the adapter is set, so the pager has pages to move to.
        binding.viewPager.setCurrentItem(startPosition);
        viewModel.loggedIn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When onPageSelected sets loggedIn, this asks for the page already shown, so the
                // two updates do not keep triggering each other.
                binding.viewPager.setCurrentItem(!viewModel.loggedIn.get() ? 1 : 0);
            }
        });
    }
}
