/*
 * Hosts two LockHisFragment pages under a two-tab header: currently locked records, then unlocked
 * records. initData expects arguments holding a TrInfoData under "bundle_value" and passes it to
 * the view model before updateTexts refreshes the texts. initViewObservable builds the pager and
 * tabs in matching order. Tab taps and page swipes each update the other, so the selected tab
 * always follows the visible page.
 */
package com.callalio.app.ui.fragment.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.lock.TrInfoData;
import com.callalio.app.ui.widget.TabEntity;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import app.lock.LockInfoViewModel;
import app.resource.LangManager;
import app.databinding.TabViewPagerBinding;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * 我的锁仓
 */
public class MyLockFragment extends BaseFragment<TabViewPagerBinding, LockInfoViewModel> {
    /**
     * List index equals tab index: position 0 holds the type 1 (current) list and position 1 the
     * type 2 list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_my_lock;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The bundle is dereferenced without a check, so this fragment must be created with
        // arguments. getSerializable returns null if "bundle_value" is missing.
        viewModel.trInfo = (TrInfoData) bundle.getSerializable("bundle_value");
        viewModel.updateTexts();
    }

    @Override
    public void initViewObservable() {
        initTabsAndPager();
    }

    private void initTabsAndPager() {
        // Pages are added in the same order as the tab titles below; swapping one list without the
        // other mislabels the pages.
        fragments.add(LockHisFragment.newInstance(1));
        fragments.add(LockHisFragment.newInstance(2));
        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        ArrayList<CustomTabEntity> mTabs = new ArrayList<>();
        String tLock = LangManager.getString2(R.string.App_DftRewardsMyLockUnlockList_Locked);
        String tUnlock = LangManager.getString2(R.string.App_DftRewardsMyLockUnlockList_Unlocked);
        mTabs.add(new TabEntity(tLock, 0, 0));
        mTabs.add(new TabEntity(tUnlock, 0, 0));
        // Both TabEntity entries pass 0 for their two icon arguments.
        binding.tabLayout.setTabData(mTabs);
        // The pager changes page here on both select and reselect.
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                binding.viewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {
                // Reselecting a tab also sets the page, although the pager is normally already
                // showing it.
                binding.viewPager.setCurrentItem(i);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reports the selected page index together with this fragment's class before
                // syncing the tab.
                FTAutoTrack.trackViewPagerChange(getClass(), i);
                binding.tabLayout.setCurrentTab(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts on the current-locks page.
        binding.viewPager.setCurrentItem(0);
        // Changes the soft-input mode of the whole host activity window, not only this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
