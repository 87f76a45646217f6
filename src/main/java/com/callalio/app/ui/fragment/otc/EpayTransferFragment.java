/*
 * Builds a two-page transfer screen: a tab strip labelled transfer in and transfer out sits above
 * a ViewPager holding two EpayFragment pages, created with 0 and 1. The tab listener and the
 * page-change listener each drive the other, so tapping a tab moves the pager and swiping the
 * pager highlights the tab. Page changes are reported to FTAutoTrack. All of the wiring happens in
 * initViewObservable, and initData does nothing.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.databinding.TabPagerBinding1;
import app.otc.TransferViewModel2;
import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.TabEntity;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class EpayTransferFragment extends BaseFragment<TabPagerBinding1, TransferViewModel2> {

    /**
     * Pager pages, filled in initViewObservable. Page i must match tab i in tabList, because both
     * sides stay in step by position alone.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_epay_transfer;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        tabList.add(new TabEntity(LangManager.getString2(R.string.App_BalanceOtc_TransferIn), 0, 0));
        tabList.add(new TabEntity(LangManager.getString2(R.string.App_BalanceOtc_TransferOut), 0, 0));
        binding.tablayout.setTabData(tabList);
        // Page 0 pairs with the transfer-in tab and page 1 with transfer-out, purely by insertion
        // order.
        fragments.add(EpayFragment.newInstance(0));
        fragments.add(EpayFragment.newInstance(1));
        binding.vpContent.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        binding.tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.vpContent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                binding.vpContent.setCurrentItem(position);
            }
        });
        binding.vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports the page switch to FTAutoTrack before updating the tab, so swipes are
                // tracked as well as taps; a tab tap moves the pager, which also ends up here.
                FTAutoTrack.trackViewPagerChange(getClass(),position);
                binding.tablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on page 0, the transfer-in page.
        binding.vpContent.setCurrentItem(0);
    }
}
