/*
 * Builds a two-tab page: two localized tab titles, and two child fragments in a pager adapter
 * backed by the fragments list. Tab taps move the pager and page swipes move the tab indicator, so
 * the two stay in step whichever one the user touches. All setup happens in initViewObservable,
 * and this fragment loads no data itself.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.fragment.bonus.BonusNewFragment;
import com.callalio.app.ui.fragment.bonus.BonusViewFragment;
import com.callalio.app.ui.widget.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import app.asset.LockHeaderViewModel;
import app.databinding.TabViewPagerBinding4;
import app.resource.LangManager;
import me.goldze.mvvmhabit.base.BaseFragment;
import pager.TabPagerAdapter2;

/**
 * Bonus screen: a tab bar over two pages, the user's lock rewards (BonusNewFragment, type 0) and
 * the reward list (BonusViewFragment, type 0 with its header). The tab bar and the pager follow
 * each other.
 */
public class BonusFragment extends BaseFragment<TabViewPagerBinding4, LockHeaderViewModel> {

    /**
     * This list backs the pager adapter, so its order must match the tab titles: index 0 goes with
     * the first title and index 1 with the second.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bonus;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(LangManager.getString2(R.string.current_lock), 0, 0));
        tabs.add(new TabEntity(LangManager.getString2(R.string.App_DftRewards_HistoricalRewards), 0, 0));
        // The list is cleared first, so if setup runs again it does not append a second pair of
        // pages to the same list.
        fragments.clear();
        fragments.add(BonusNewFragment.newInstance(0));
        fragments.add(BonusViewFragment.newInstance(0, true));
        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        // The limit equals the page count (2), so neither page is torn down while the other is
        // shown.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tabLayout.setTabData(tabs);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected below, which sets the same position on the
                // tab bar again.
                binding.viewPager.setCurrentItem(position);
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.tabLayout.setCurrentTab(position);
            }
        });
    }
}
