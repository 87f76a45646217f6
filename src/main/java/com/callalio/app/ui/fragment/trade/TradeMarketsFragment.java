/*
 * Shows a tab strip over a pager of three market pages (spot, futures, margin) and sends the view
 * model's market data and subscription content to whichever page is selected. The selected index
 * lives in the static currentTabIndex. The tab listener and the tabIndexLiveData observer write
 * it, and both data callbacks read it, so it decides which page receives updates. Each selection
 * posts a TradeCurrentPosition code on RxBus and logs an analytics event. Because the callbacks
 * push data only to the current page, the first visit to each index pulls the latest market data
 * once.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.ui.fragment.ViewpageLazyFragment;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.bz_trade.data.model.TradeCurrentPosition;

import java.util.ArrayList;
import java.util.HashMap;

import pager.TabPagerAdapter;

import app.databinding.TabPagerBinding5;

import me.goldze.mvvmhabit.bus.RxBus;

import app.market.MarketDataViewModel;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;

import me.goldze.mvvmhabit.utils.KLog;

public class TradeMarketsFragment extends ViewpageLazyFragment<TabPagerBinding5, MarketDataViewModel> {
    private TabPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    TradeItemSpotFragment spotFragment;
    TradeItemSpotFragment marginFragment;
    TradeItemSpotFragment etfFragment;
    /**
     * Holds the indexes whose first-visit refresh has already run. It starts empty and is never
     * cleared, so each index refreshes at most once through the selection paths. Index 0 is not
     * added at start, so the first return to spot also refreshes it.
     */
    HashMap<Integer,Boolean> loadedTabs = new HashMap<>();

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Static, so the selected tab outlives this instance and is shared by every instance; initData
     * resets it to 0 so a new instance starts on the spot tab it shows.
     */
    public static int currentTabIndex ;


    /**
     * 刷新当前标签页的数据
     **/
    private void refreshCurrentTabData() {
        // 确保当前标签页数据被刷新
        if (currentTabIndex == 0) { // 现货
            // Each branch hands the view model's current market data to that index's page and
            // skips a page that is still null. Index 1 (futures) matches no branch, so the futures
            // page gets nothing from here.
            if (spotFragment != null) {
                spotFragment.onMarketData(viewModel.marketDataLiveData.get());
            }
        } else if (currentTabIndex == 2) { // 杠杆
            if (marginFragment != null) {
                marginFragment.onMarketData(viewModel.marketDataLiveData.get());
            }
        }else if (currentTabIndex == 3) { // ETF
            if (etfFragment != null) {
                etfFragment.onMarketData(viewModel.marketDataLiveData.get());
            }
        }
    }




    public static TradeMarketsFragment newInstance() {
        return new TradeMarketsFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade_markets;
    }

    @Override
    public void initData() {
        KLog.d("TradeMarketsFragment initData");
        // Must run before the tabs and pages are built, since the callbacks registered in initViewObservable read
        // the view model's data.
        viewModel.initData(requireContext());
        ArrayList<CustomTabEntity> tabLy = new ArrayList<>();
        tabLy.clear();
        tabLy.add(new TabEntity(getString(R.string.App_BalanceSpot_Spot), 0, 0));
        tabLy.add(new TabEntity(getString(R.string.Futures), 0, 0));
        tabLy.add(new TabEntity(getString(R.string.App_0618_B0), 0, 0));

        // The argument sets the market type of the shared page class; 1 and 2 are the same codes
        // posted as TradeCurrentPosition when the spot and margin tabs are selected.
        spotFragment = TradeItemSpotFragment.newInstance(1);
        marginFragment = TradeItemSpotFragment.newInstance(2);

        // The list order fixes the page indexes and must match the tab order: 0 spot, 1 futures, 2
        // margin. Both data callbacks rely on this when they map index 2 to marginFragment.
        fragments.add(spotFragment);
        fragments.add(new TradeItemFuturesFragment());
        fragments.add(marginFragment);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // With swiping off, only the setCurrentItem calls from the tab listener and the
        // tabIndexLiveData observer change the page, which keeps currentTabIndex and the shown
        // page in step.
        binding.viewPager.setUserInputEnabled(false);
        // A limit equal to the page count keeps every page alive off screen, so switching tabs
        // does not rebuild pages and the stored fragment references stay attached.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tabLayout.setTabData(tabLy);
        currentTabIndex = 0;
        FirebaseTracker.logEvent2("market_markets_spot");
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                currentTabIndex = position;
                binding.viewPager.setCurrentItem(position);
                
                // 发送当前选中的标签位置
                if (position == 0) {
                    RxBus.getDefault().post(new TradeCurrentPosition(1));
                    FirebaseTracker.logEvent2("market_markets_spot");
                } else if (1 == position) {
                    RxBus.getDefault().post(new TradeCurrentPosition(3));
                    FirebaseTracker.logEvent2("market_markets_future");
                } else if (2 == position) {
                    RxBus.getDefault().post(new TradeCurrentPosition(2));
                    FirebaseTracker.logEvent2("market_markets_margin");
                }else if (3 == position) {
                    RxBus.getDefault().post(new TradeCurrentPosition(4));
                    FirebaseTracker.logEvent2("market_markets_etf");
                }
                // 首次切换到该标签页时手动触发刷新
                if (!loadedTabs.containsKey(currentTabIndex)){
                    loadedTabs.put(currentTabIndex,true);
                    refreshCurrentTabData();
                }
            }
        });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        viewModel.marketDataLiveData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This fires on every market data change, but refreshCurrentTabData feeds only the
                // page at currentTabIndex; hidden pages catch up on their first visit through
                // loadedTabs.
                refreshCurrentTabData();
            }
        });

        viewModel.subscribContentLiveData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Subscription content follows the same index routing, but it is not replayed on a
                // first visit, so a page that was hidden during a change waits for the next
                // change.
                if (currentTabIndex == 0) { // 现货
                    if (spotFragment != null) {
                        spotFragment.onSubscribeContent(viewModel.subscribContentLiveData.get());
                    }
                } else if (currentTabIndex == 2) { // 杠杆
                    if (marginFragment != null) {
                        marginFragment.onSubscribeContent(viewModel.subscribContentLiveData.get());
                    }
                }else if (currentTabIndex == 3) { // ETF
                    if (etfFragment != null) {
                        etfFragment.onSubscribeContent(viewModel.subscribContentLiveData.get());
                    }
                }
            }
        });
        // Lets the view model switch tabs from code. The index is applied 500 ms later on the tab
        // layout's queue, and the tab layout is checked again inside the runnable because that
        // code runs later.
        viewModel.tabIndexLiveData.observe(this, index -> {
            // 实现切换逻辑
            if (binding.tabLayout != null){
                binding.tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.tabLayout != null){
                            currentTabIndex = index;
                            // Both the strip and the pager are moved here. The posting, logging
                            // and first-visit refresh below repeat onTabSelect, so both routes
                            // leave the same state.
                            binding.tabLayout.setCurrentTab(currentTabIndex);
                            binding.viewPager.setCurrentItem(currentTabIndex);
                            // 发送当前选中的标签位置
                            if (currentTabIndex == 0) {
                                RxBus.getDefault().post(new TradeCurrentPosition(1));
                                FirebaseTracker.logEvent2("market_markets_spot");
                            } else if (1 == currentTabIndex) {
                                RxBus.getDefault().post(new TradeCurrentPosition(3));
                                FirebaseTracker.logEvent2("market_markets_future");
                            } else if (2 == currentTabIndex) {
                                RxBus.getDefault().post(new TradeCurrentPosition(2));
                                FirebaseTracker.logEvent2("market_markets_margin");
                            }else if (3 == currentTabIndex) {
                                RxBus.getDefault().post(new TradeCurrentPosition(4));
                                FirebaseTracker.logEvent2("market_markets_etf");
                            }
                            // 首次切换到该标签页时手动触发刷新
                            if (!loadedTabs.containsKey(currentTabIndex)){
                                loadedTabs.put(currentTabIndex,true);
                                refreshCurrentTabData();
                            }
                        }
                    }
                },500);

            }
        });
    }
}
