/*
 * Hosts two ad list tabs in a pager, labelled active and under-shelf, and opens on the tab index
 * passed as "bundle_position". The view model loads business types when data is initialised.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.databinding.TabPagerBinding7;
import app.otc.OtcAdListViewModel;
import app.resource.LangManager;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

public class AdFragment extends BaseFragment<TabPagerBinding7,
        OtcAdListViewModel> {


    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_ad;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    private int position = 0;

    @Override
    public void initData() {
        BaseBundle args = getArguments();
        if (args != null) {
            // Without arguments or without the key, the pager starts on tab 0.
            position = args.getInt("bundle_position", 0);
        }
        viewModel.loadBusinessType(getContext());
    }

    @Override
    public void initViewObservable() {
        // Titles pair with the fragments list by index: tab 0 "Active" shows the TYPE_BUY list and
        // tab 1 "UnderShelf" shows the TYPE_SELL list.
        String[] titles = new String[]{
                LangManager.getString2(R.string.App_OtcAdListActive_Active),
                LangManager.getString2(R.string.App_OtcAdListActive_UnderShelf),
        };
        fragments.add(AdListFragment.newInstance(AdListFragment.TYPE_BUY));
        fragments.add(AdListFragment.newInstance(AdListFragment.TYPE_SELL));
        TabPagerAdapter2 pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(),
                fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // The position read in initData selects the starting page; for example, 1 opens the
        // TYPE_SELL list.
        binding.viewPager.setCurrentItem(position);
        binding.tabLayout.setViewPager(binding.viewPager,
                titles);
    }
}
