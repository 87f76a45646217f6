/*
 * Hosts the market tabs, which are favourites, markets, explore and opportunity pages in a pager
 * with swiping turned off. The tab strip titles must line up with those pages. initData reads
 * sp_second and builds the page list, leaving out explore and moving the opportunity tab from
 * index 3 to 2 when that flag is set, then attaches the adapter. initViewObservable then builds
 * the tabs and restores the last chosen tab from preferences. selectTab logs, moves the pager,
 * records the tab and refreshes the opportunity page. Tab clicks, marketLiveData and
 * refreshTrigger go through it, while the restore in initTabs sets the pager and strip directly.
 */
package com.callalio.app.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.fragment.trade.TradeExploreFragment;
import com.callalio.app.ui.fragment.trade.TradeFavFragment;
import com.callalio.app.ui.fragment.trade.TradeMarketsFragment;
import com.callalio.app.ui.fragment.trade.opportunity.TradeChanceFragment;
import com.callalio.app.ui.vm.MainViewModel2;
import com.callalio.app.ui.widget.TabEntity;

import java.util.ArrayList;

import pager.TabPagerAdapter;

import app.databinding.TabPagerBinding11;

import me.goldze.mvvmhabit.utils.KLog;

import app.resource.LangManager;

import app.storage.SpUtils;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class TradeFragment extends LazyFragment<TabPagerBinding11, MainViewModel2> {

    /**
     * Pages in tab order; cleared in initData before being filled, so initialising again does not
     * append duplicates.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;

    /**
     * Static, so it is shared by every instance and readable from other classes. It is false while
     * this fragment is hidden and is reset to true when its view is destroyed.
     */
    public static boolean isVisible = true;
    /**
     * Static index of the tab last selected or restored; marketLiveData values are compared
     * against it to skip reselecting the tab already shown.
     */
    public static int currentTab = 0;
    /**
     * Kept so selectTab can refresh the opportunity page each time its tab is chosen.
     */
    TradeChanceFragment chanceFragment;
    /**
     * Read from sp_second in initData. When true, the explore page and tab are left out and the
     * subtitle is hidden.
     */
    private boolean isSecond = false;
    /**
     * Index of the opportunity tab: 3 with explore shown, 2 when explore is hidden; initData lowers it
     * before initTabs runs.
     */
    private int chanceTabIndex = 3;
    /**
     * Event names indexed by tab position; onTabSelect logs tabEvents[position] only for positions
     * inside the array.
     */
    private String[] tabEvents = new String[]{"market_favourites_click", "market_spot_click", "market_margin_click", "market_derivatives_click", "market_etf_click"};

    @Override
    protected void onLazyLoad() {

    }

    private void initTabs() {
        // The favourites title comes from the view model and is filled by loadLabels in initData.
        String marketNameStr = viewModel.favoriteLabel;

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity(marketNameStr,  0, 0));
        mTabEntities.add(new TabEntity(LangManager.getString2(R.string.mkt_markets),  0, 0));
        // The tab titles must match the page list built in initData, including skipping explore in the
        // same case.
        if (!isSecond) {
            mTabEntities.add(new TabEntity(LangManager.getString2(R.string.mkt_explore),  0, 0));
        }
        mTabEntities.add(new TabEntity(LangManager.getString2(R.string.mkt_chance),  0, 0));
        binding.tabLayout.setTabData(mTabEntities);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                KLog.d("test", "headerIndexBinding.tlTitle:" + position);

                selectTab(position);
                // The opportunity tab is the last one, so choosing it scrolls the strip to its end
                // to keep the tab in view.
                if (position == chanceTabIndex) {
                    binding.tabLayout.scrollTo(binding.tabLayout.getWidth(), 0);
                }

                if (position < tabEvents.length) {
                    FirebaseTracker.logEvent(tabEvents[position], new Bundle());
                }
            }
        });


        int pos;
        // After the first visit the saved tab is restored. In the three-tab layout index 3 does
        // not exist, so a saved 3 becomes 2, the opportunity tab there. For example, a saved 3
        // with sp_second set gives pos 2.
        if (SpUtils.getDefault().getBoolean("sp_first_trade")) {
            pos = SpUtils.getDefault().getInt("sp_first_trade_index");
            if (isSecond && pos == 3) {
                pos = 2;
            }
        } else {
            // On the first visit the opportunity tab is chosen, and both the visited flag and that
            // index are saved, so later visits take the branch above.
            pos = chanceTabIndex;
            SpUtils.getDefault().putBoolean("sp_first_trade", true);
            SpUtils.getDefault().putInt("sp_first_trade_index", pos);
        }
        int finalPos = pos;
        // Runs later on the UI thread, after the tab data set above has been applied; the null
        // check skips the restore if no adapter was created.
        binding.tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (pagerAdapter != null) {
                    // Sets the pager, currentTab and the strip directly without selectTab, so
                    // restoring does not log analytics or save the index again.
                    binding.viewPager.setCurrentItem(finalPos);
                    pagerAdapter.notifyDataSetChanged();
                    currentTab = finalPos;
                    binding.tabLayout.setCurrentTab(finalPos);
                }
            }
        });
    }


    /**
     * Analytics names depend on the layout: with sp_second set, position 2 is the opportunity tab
     * and logs market_chance. Then the pager moves, the position is stored in currentTab and in
     * sp_first_trade_index, and the opportunity page is refreshed when its index is chosen and the
     * page exists.
     */
    public void selectTab(int position) {

        if (position == 0) {
            FirebaseTracker.logEvent2("market_favorite");
        } else if (1 == position) {
            FirebaseTracker.logEvent2("market_markets");
        } else if (2 == position) {
            FirebaseTracker.logEvent2(isSecond?"market_chance":"market_explore");
        } else if (3 == position) {
            FirebaseTracker.logEvent2("market_chance");
        }

        binding.viewPager.setCurrentItem(position);
        currentTab = position;
        if (position == chanceTabIndex && chanceFragment != null) {
            chanceFragment.refreshData();
        }
        SpUtils.getDefault().putInt("sp_first_trade_index", position);

    }

    /////////////////////////////////////////////////////////////////////////
    // 生命周期
    /////////////////////////////////////////////////////////////////////////
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the next view starts as visible even if the old one was hidden when it was
        // destroyed.
        isVisible = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen path includes the current language, so a language code of en gives
        // /en/market.
        FirebaseTracker.logScreenView("/" + LangManager.getCurrentLanguage(requireContext()) + "/market", TradeFragment.class.getSimpleName());
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade;
    }

    @Override
    public void initData() {
        // Must be read before the page list is built here and before initTabs runs, since both
        // branch on isSecond.
        isSecond = SpUtils.getDefault().getBooleanOr( "sp_second", false);

        viewModel.loadLabels(getContext());
        //行情数据尚未加载时请求一次
        if(AppGlobals.marketData==null){
            viewModel.fetchMarketData(getContext());
        }
        fragments.clear();
        fragments.add(TradeFavFragment.newInstance());
        fragments.add(TradeMarketsFragment.newInstance());
        if (!isSecond) {
            fragments.add(TradeExploreFragment.newInstance());
        } else {
            chanceTabIndex = 2;
        }
        chanceFragment = new TradeChanceFragment();
        fragments.add(chanceFragment);
        // Built on the child fragment manager and this fragment's lifecycle, so the pages are
        // owned by this fragment rather than the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // Swiping is off, so pages change only through tab selection or code.
        binding.viewPager.setUserInputEnabled(false);
        // The limit equals the page count, four or three with sp_second, so the pager keeps every
        // page alive instead of rebuilding them on each switch.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public int initVariableId() {
        // 绑定 ViewModel 的变量 id
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Unless Build.MANUFACTURER equals that string ignoring case, the divider is given the
        // status bar height so the content below starts beneath the status bar.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
            rlp.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(rlp);
        }

        // Runs after initData, which has already set isSecond, chanceTabIndex and pagerAdapter.
        initTabs();

        if (isSecond) {
            binding.subtitleView.setVisibility(View.GONE);
        }

        viewModel.marketLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer pos) {
                // Positions equal to currentTab are ignored, so posting the tab already shown does
                // not log, save or refresh again.
                if (currentTab != pos) {
                    binding.tabLayout.setCurrentTab(pos);
                    selectTab(pos);
                }
            }
        });

        viewModel.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    // The tab change is run on the UI thread whichever thread raised the change;
                    // nothing happens once the fragment has no activity.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Acts only when currentTab is 5, and then switches to the markets tab
                            // at index 1 through both the strip and selectTab.
                            if (5 == currentTab) {
                                binding.tabLayout.setCurrentTab(1);
                                selectTab(1);
                            }
                        }
                    });

                }
            }

        });

    }
}
