/*
 * Builds a tabbed pager with one read-only ListFragment per market title. Titles come from the
 * global market config, read after CommUtils.ensureMarketConfig runs. The titles cached under
 * cache_zone are used only when the config yields none. If neither source gives a title, no
 * adapter is set, but the pager is still asked to select page 0.
 */
package com.callalio.app.ui.fragment.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.ui.fragment.ListFragment;
import com.google.gson.reflect.TypeToken;

import app.storage.CacheManager;

import java.util.ArrayList;

import app.viewmodel.home.HeaderViewModel;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.TabHeaderBinding;

public class RecommandFragment extends BaseFragment<TabHeaderBinding, HeaderViewModel> {
    /**
     * Pages are appended here each time loadTabs runs, and are handed to the pager adapter in the
     * same order as the tab titles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_recommand;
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
        loadTabs();
    }

    private void loadTabs() {
        ArrayList<String> cachedList = CacheManager.get(getContext()).getObject("cache_zone", new TypeToken<ArrayList<String>>() {
        });

        ArrayList<String> marketConfigList = new ArrayList<>();
        CommUtils.ensureMarketConfig();
        MarketConfigData marketConfig = AppGlobals.marketConfig;
        if (marketConfig != null) {
            for (MarketConfigData.ListBean listBean : marketConfig.getList()) {
                marketConfigList.add(listBean.getTitle());
            }
        }

        // The cache is only a fallback: a config with even one title wins, e.g. a config with two
        // titles ignores a cached list of five.
        if (marketConfigList.size() == 0 && cachedList != null) {
            marketConfigList.addAll(cachedList);
        }

        if (marketConfigList.size() > 0) {
            String[] tabs = new String[marketConfigList.size()];
            // Title i and page i are built together, so tab i always opens the fragment for the
            // same title.
            for (int i = 0; i < tabs.length; i++) {
                tabs[i] = marketConfigList.get(i);
                fragments.add(ListFragment.createReadOnlyFragment(marketConfigList.get(i)));
            }
            binding.contentPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
            binding.slidingTabLayout.setViewPager(binding.contentPager,tabs);
        }

        binding.contentPager.setCurrentItem(0);
    }

}
