/*
 * Hosts a savings product screen: a FundFragment child in fl_layout, two tab and pager pairs built
 * from mark lists the view model loads, and two wheel pickers. The product type comes from
 * newInstance, survives recreation through saved state, and is passed to viewModel.initialize and
 * to analytics. Each tab set is built once, on the first change of its load flag that brings
 * marks. Selecting a currency tab updates defaultMark and refreshes the view model, and a tracking
 * event fires at init and on every selectedTab change.
 */
package com.callalio.app.ui.fragment.manager;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.TrackUtils;
import com.callalio.app.ui.fragment.fund.FundFragment;
import com.callalio.app.ui.widget.WheelView;

import app.databinding.WheelTabBinding;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.viewmodel2.CurrencySelectViewModel;

public class RegularFragment extends BaseFragment<WheelTabBinding, CurrencySelectViewModel> {

    private FundFragment fundFragment;
    /**
     * Pages of the currency tabs. The list is cleared before building, so a rebuild cannot
     * duplicate pages.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Stays 1 when the fragment is created without newInstance and no saved state exists.
     */
    private int type = 1;

    public static RegularFragment newInstance(int type) {
        RegularFragment fragment = new RegularFragment();
        // Set as a field rather than through arguments; it is kept across recreation through
        // the saved instance state.
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A saved value wins; if the key is missing, the current field is kept.
            type = savedInstanceState.getInt("regular_type", type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("regular_type", type);
    }

    /**
     * Maps 1, 2 and 3 to event names. Any other value logs an event with an empty name and an
     * empty Bundle.
     */
    private void trackFundView(int type) {
        String event = "";
        if (type == 1) {
            event = "fund_guranteed_view";
        } else if (type == 2) {
            event = "fund_advanced_view";
        } else if (type == 3) {
            event = "fund_feature_view";
        }

        TrackUtils.logEventWithParams(event, new Bundle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_regular;
    }

    @Override
    public void initData() {
        // By this point type already holds any value restored in onCreate.
        viewModel.initialize(getContext(), type);
        trackFundView(type);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initViewObservable() {
        // Same manufacturer check as elsewhere. Here it only sizes viewBottomLine to the status
        // bar height.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.viewBottomLine.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.viewBottomLine.setLayoutParams(layoutParams);
        }
        // After recreation the child manager may already hold a FundFragment in fl_layout; reusing
        // it avoids adding a second one on top.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.fl_layout);
        if (existing instanceof FundFragment) {
            fundFragment = (FundFragment) existing;
        } else {
            fundFragment = new FundFragment();

            // The FundFragment is added to fl_layout only when none is there yet.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.fl_layout, fundFragment);
            ft.commit();
        }

        viewModel.currencyLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int size = viewModel.currencyMarks.size();
                // Runs only while the tab strip is empty and marks exist, so later changes of
                // currencyLoaded do not rebuild the tabs.
                if (binding.tabLayoutRight.getTabCount() == 0 && size > 0) {
                    String[] mTitles = new String[size];
                    fragments.clear();
                    for (int i = 0; i < size; i++) {
                        mTitles[i] = viewModel.currencyMarks.get(i);
                        // Each page gets its mark, the id looked up by that mark, and mode 1.
                        fragments.add(RegularListFragment.newInstance(mTitles[i], viewModel.currencyIds.get(mTitles[i]), 1));
                    }

                    binding.tabLayoutRight.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabReselect(int position) {
                        }

                        @Override
                        public void onTabSelect(int position) {
                            viewModel.defaultMark = viewModel.currencyMarks.get(position);
                            viewModel.onRefresh();
                        }
                    });

                    binding.vpPagerLeft.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
                    // The limit equals the tab count, so every page is kept alive. With 4 marks,
                    // all 4 pages stay in memory.
                    binding.vpPagerLeft.setOffscreenPageLimit(viewModel.currencyMarks.size());
                    binding.tabLayoutRight.setViewPager(binding.vpPagerLeft, mTitles);

                    // Preselects the tab named by the "bundle_market" argument, defaulting to
                    // "USDT". This happens only when that mark differs from defaultMark and is
                    // present in currencyMarks.
                    if (getArguments() != null) {
                        String mark = getArguments().getString("bundle_market", "USDT");
                        if (!viewModel.defaultMark.equals(mark)) {
                            int index = viewModel.currencyMarks.indexOf(mark);
                            if (index != -1) {
                                binding.tabLayoutRight.setCurrentTab(index);
                            }
                        }
                    }
                }
            }
        });

        // the special products ("Advanced savings"): a tab for each coin of the special products' list
        viewModel.fundLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The same one-time build for the special products' tabs, using fundMarks.
                if (binding.tabLayoutLeft.getTabCount() == 0 && viewModel.fundMarks.size() > 0) {
                    ArrayList<Fragment> special = new ArrayList<>();
                    String[] titles = viewModel.fundMarks.toArray(new String[0]);
                    // Each page gets its mark, the id from fundIds, and mode 2.
                    for (String mark : titles) special.add(RegularListFragment.newInstance(mark, viewModel.fundIds.get(mark), 2));
                    binding.vpPagerRight.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), special));
                    binding.tabLayoutLeft.setViewPager(binding.vpPagerRight, titles);
                }
            }
        });

        binding.wheelLeft.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int position, String item) {
                // The wheel position is shifted down by one: position 1 gives pageMode 0, and
                // position 2 gives 1.
                viewModel.pageMode = position - 1;
                viewModel.selectedMark = item;
            }
        });

        binding.wheelRight.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int position, String item) {
                // Both wheels write the same two fields, so whichever wheel was picked last
                // decides them.
                viewModel.pageMode = position - 1;
                viewModel.selectedMark = item;
            }
        });

        viewModel.fundListLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The left wheel is refilled from currencyMarks on every fundListLoaded change and
                // reset to its first item.
                binding.wheelLeft.setItems(viewModel.currencyMarks);
                binding.wheelLeft.setSeletion(0);
            }
        });

        // The right wheel is filled once, right away, from spotMarkList.
        binding.wheelRight.setItems(viewModel.spotMarkList);
        binding.wheelRight.setSeletion(0);

        viewModel.selectedTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The selected tab value goes through the same 1, 2, 3 event mapping as the
                // initial tracking call.
                trackFundView(viewModel.selectedTab.get());
            }
        });

    }

}
