/*
 * Hosts two list pages, one per lock type, under a two-title tab strip. initViewObservable clears
 * and rebuilds the fragment list, so a second call does not stack extra pages, then pairs lock
 * type 1 with the first title and lock type 2 with the second. Tabs and pager follow each other
 * through a tab-select listener and a page-change listener. A change of the view model's
 * shareVisible asks for the share permission with this fragment as the requester.
 */
package com.callalio.app.ui.fragment.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import pager.TabPagerAdapter2;
import app.ellatix.EllaTixShareViewModel;
import app.databinding.TabViewPagerBinding2;
import app.resource.LangManager;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.TabEntity;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

public class LockFragment extends BaseFragment<TabViewPagerBinding2, EllaTixShareViewModel> {
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_lock;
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
        fragments.clear();
        // Page order sets tab order: position 0 holds lock type 1 and position 1 holds lock type
        // 2, matching the two titles added below in that order.
        fragments.add(LockListFragment.createWithLockType(1));
        fragments.add(LockListFragment.createWithLockType(2));
        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        ArrayList<CustomTabEntity> tabData = new ArrayList<>();
        tabData.add(new TabEntity(LangManager.getString2(R.string.App_EllaTixLock_Locked), 0, 0));
        tabData.add(new TabEntity(LangManager.getString2(R.string.App_EllaTixLock_Unlocked), 0, 0));
        binding.tabLayout.setTabData(tabData);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
            }

            @Override
            public void onTabSelect(int i) { binding.viewPager.setCurrentItem(i); }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change is reported to the tracking SDK with this class and the new
                // position before the tab strip is moved to match.
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The screen opens on the first page, lock type 1.
        binding.viewPager.setCurrentItem(0);
        viewModel.shareVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.requestSharePermission(LockFragment.this);
            }
        });
    }
}
