/*
 * Shows two ProfitListFragment pages (types 0 and 1) under a two-tab bar, plus a text field for
 * the matching profit figure. initData hands the arguments to FundProfitViewModel and seeds its
 * typeIndex with the starting page. initViewObservable builds the pages and tabs and keeps the tab
 * bar, the pager and typeIndex in step in both directions. When the view model signals
 * dataRefreshed, tvThird shows historyProfit for type 0 and holdProfit otherwise.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.databinding.TabPagerBinding14;
import app.fund.FundProfitViewModel;
import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.widget.TabEntity;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class FundProfitDetailFragment extends BaseFragment<TabPagerBinding14, FundProfitViewModel> {

    private int position;
    /**
     * Copied from "bundle_flag" (default true) into viewModel.hasLoaded.
     */
    private boolean flag = true;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund_profit_detail;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Expects the fragment to be created with arguments, because they are read here without a
        // null check; a missing "bundle_position" means page 0.
        position = arguments.getInt("bundle_position", 0);
        flag = arguments.getBoolean("bundle_flag", true);
        viewModel.hasLoaded = flag;
        viewModel.typeIndex.set(position);
        viewModel.initArgs(getContext(), arguments);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Same status-bar spacing as the other fund screens, except that here the divider's parent
        // must be a LinearLayout for the cast.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.vDivider.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            binding.vDivider.setLayoutParams(params);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }

        // The page list is rebuilt on each view setup, so index 0 always holds newInstance(0) and
        // index 1 always holds newInstance(1), matching the order of the two tabs.
        fragments.clear();
        fragments.add(ProfitListFragment.newInstance(0));
        fragments.add(ProfitListFragment.newInstance(1));
        binding.vpPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new com.callalio.app.ui.widget.TabEntity(LangManager.getString2(R.string.App_0716_B31), 0, 0));
        tabEntities.add(new com.callalio.app.ui.widget.TabEntity(LangManager.getString2(R.string.App_0716_B32), 0, 0));
        binding.tabLayout.setTabData(tabEntities);
        // A tab tap moves the pager and updates typeIndex; onTabReselect does nothing.
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.vpPager.setCurrentItem(position);
                viewModel.typeIndex.set(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Swipes are synced back into the tab bar and typeIndex, so either control can lead.
        binding.vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                binding.tabLayout.setCurrentTab(position);
                viewModel.typeIndex.set(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the page from the arguments; position also went into typeIndex in initData, so
        // the two agree before any tab event.
        binding.vpPager.setCurrentItem(position);

        viewModel.dataRefreshed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A typeIndex of 0 picks historyProfit and any other value picks holdProfit; for
                // example, after a swipe to page 1 the next refresh shows holdProfit.
                String profitCoin = viewModel.typeIndex.get() == 0 ? viewModel.historyProfit : viewModel.holdProfit;
                binding.tvThird.setText(profitCoin);
            }
        });
    }
}
