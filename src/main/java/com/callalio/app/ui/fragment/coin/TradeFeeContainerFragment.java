/*
 * Hosts two child pages, DeductionFragment then MarketRateFragment, in a ViewPager with a matching
 * tab strip whose labels come from LangManager. initData fills the titles, builds the fragment
 * list, then the tabs, then the pager. The adapter reads the same fragments list and titles array.
 * Tabs and pager stay in step through two listeners: picking a tab moves the pager, and a pager
 * page change moves the tab and reports the change to FTAutoTrack.
 */
package com.callalio.app.ui.fragment.coin;

import com.flyco.tablayout.listener.CustomTabEntity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.databinding.TabPagerBinding16;
import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.coin.FeeScheduleViewModel;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callalio.app.ui.widget.TabItem;

public class TradeFeeContainerFragment extends BaseFragment<TabPagerBinding16, FeeScheduleViewModel> {
    /**
     * The adapter reports this list's size as the page count. Each addFragments call appends two
     * entries, and any position past index 1 has no slot in titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Fixed at two slots, one per page in fragments order; getPageTitle indexes it by pager
     * position.
     */
    private String[] titles = new String[2];

    /**
     * Order matters: DeductionFragment becomes page 0 and MarketRateFragment page 1, matching
     * titles[0] and titles[1].
     */
    private void addFragments() {
        fragments.add(new DeductionFragment());
        fragments.add(new MarketRateFragment());
    }

    private void setupTabs() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : titles) {
            tabs.add(new com.callalio.app.ui.widget.TabEntity(title, 0, 0));
        }
        // Tabs are built from titles, so initData must fill titles before this runs or the tab labels
        // come out null.
        binding.tabLayout.setTabData(tabs);
        // Reselecting the current tab does nothing; only a new selection moves the pager.
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }
        });
    }

    private void setupViewPager() {
        // The child fragment manager makes this fragment, not the activity, the owner of the two
        // pages.
        TradeFeePagerAdapter pagerAdapter = new TradeFeePagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both swipes and setCurrentItem calls from the tab listener land here, so page
                // changes from either path are tracked.
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade_fee_container;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.loadTitle();
        titles[0] = LangManager.getString2(R.string.Trading_fee);
        titles[1] = LangManager.getString2(R.string.Market_interest_rate);

        // fragments must be filled before setupViewPager attaches the adapter that counts them.
        addFragments();
        setupTabs();
        setupViewPager();
    }

    private class TradeFeePagerAdapter extends FragmentPagerAdapter {
        public TradeFeePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
