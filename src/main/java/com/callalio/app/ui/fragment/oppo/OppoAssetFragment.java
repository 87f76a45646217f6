/*
 * Builds a three-page asset screen with holdings, open orders and order history under a collapsing
 * toolbar. The tab strip and the pager drive each other: a tab tap moves the pager, and a page
 * change selects the tab. AssetData events from RxBus update the first tab's title with the count
 * of coins that hold a positive amount, and they update the view model's assetKey with the
 * formatted total. The subscription is replaced each time the view is created and removed in
 * onDestroy.
 */
package com.callalio.app.ui.fragment.oppo;

import com.flyco.tablayout.listener.CustomTabEntity;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.asset.AssetMenuViewModel;
import app.databinding.TabPagerBinding3;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.fragment.HoldFragment;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.bz_trade.view.fragment.HisSubmitFragment;
import com.callalio.bz_trade.view.fragment.SubmitFragment;
import com.ft.sdk.FTAutoTrack;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import app.resource.LangManager;

import com.callalio.app.Utils.AppBarStateListener;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callalio.app.ui.widget.TabItem;

public class OppoAssetFragment extends BaseFragment<TabPagerBinding3, AssetMenuViewModel> {

    /**
     * Holds the RxBus subscription, so a new view can drop the old one and onDestroy can remove
     * it.
     */
    private io.reactivex.disposables.Disposable subscription;


    /**
     * Page order here is the tab order. setUserVisibleHint indexes this list with the pager's
     * current item.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Counts entries in plist and blist whose parsed count is above zero. For example, plist
     * counts "0" and "1.5" plus blist count "2" give 2. A null list throws, and the subscriber's
     * catch logs it.
     */
    private int countNonZeroCoins(AssetData assetData) {
        int count = 0;
        for (AssetData.Coin coin : assetData.getPlist()) {
            if (DigitalAmountFormatter.parseDecimal(coin.getCount()) > 0) {
                count++;
            }
        }
        for (AssetData.Coin coin : assetData.getBlist()) {
            if (DigitalAmountFormatter.parseDecimal(coin.getCount()) > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            return R.layout.fragment_asset_oppo;
        } else {
            return R.layout.fragment_asset;
        }
    }

    @Override
    public int initVariableId() {
        return 15;
    }

    private void initTabs() {
        // Positions 0, 1 and 2 must line up with the three tab titles added below.
        fragments.add(HoldFragment.newInstance());

        fragments.add(SubmitFragment.newInstance(null));
        fragments.add(HisSubmitFragment.newInstance(null));
        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));

        ArrayList<CustomTabEntity> tabTitles = new ArrayList<>();
        // The holdings tab starts with a count of "0" until the first AssetData event rewrites its
        // title.
        tabTitles.add(new TabEntity(LangManager.getFormattedString(R.string.App_BalanceIndex_Position, "0"), 0, 0));
        tabTitles.add(new TabEntity(LangManager.getString2(R.string.App_TradeLimitPrice_OpenOrders), 0, 0));
        tabTitles.add(new TabEntity(LangManager.getString2(R.string.App_TradeLimitPrice_OrderHistory), 0, 0));
        binding.tabLayout.setTabData(tabTitles);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Both selection and reselection move the pager; the page listener keeps the tab
                // layout in step.
                binding.viewPager.setCurrentItem(position);
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page change is sent to FTAutoTrack before the tab strip is moved to match.
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.viewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page attached, so switching tabs does not
        // rebuild them.
        binding.viewPager.setOffscreenPageLimit(3);
    }

    private void updateTitleState(boolean showWhite) {

    }

    @Override
    public void initViewObservable() {
        // The toolbar is pushed below the status bar only on the non-manufacturer layout, matching
        // the layout choice in initContentView.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            CollapsingToolbarLayout.LayoutParams layoutParams =
                    (CollapsingToolbarLayout.LayoutParams) binding.toolbar.getLayoutParams();
            // The toolbar's top margin equals the status bar height, so the toolbar sits below the
            // status bar.
            layoutParams.topMargin = CommUtils.getStatusBarHeight();
            binding.toolbar.setLayoutParams(layoutParams);
        }
        // The expanded title is transparent and centred, so only the collapsed title is ever
        // visible.
        binding.collapsingToolbar.setExpandedTitleColor(ThemeUtils.getColor(R.color.transparent));
        binding.collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER);
        binding.toolbar.setTitleMarginStart(0);

        binding.appBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ScrollState state) {
                // Only the collapsed state shows the themed title colour. The expanded state and
                // the states in between keep it transparent.
                if (state == ScrollState.EXPANDED) {
                    binding.collapsingToolbar.setCollapsedTitleTextColor(ThemeUtils.getColor(R.color.transparent));
                    updateTitleState(true);
                } else if (state == ScrollState.COLLAPSED) {
                    binding.collapsingToolbar.setCollapsedTitleTextColor(ThemeUtils.getThemeColor(getActivity(), R.attr.text_title));
                    updateTitleState(false);
                } else {
                    binding.collapsingToolbar.setCollapsedTitleTextColor(ThemeUtils.getColor(R.color.transparent));
                    updateTitleState(true);
                }
            }
        });
        // Tabs are built after the toolbar and app bar are set up, on the same binding.
        initTabs();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription so no more AssetData events reach this fragment's binding.
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewModel is null before the view model is bound, so the hint is forwarded to the visible child
        // only after setup.
        if (isVisibleToUser && viewModel != null) {
            // Passes visibility to the child on the page being shown, chosen by the pager's
            // current index.
            fragments.get(binding.viewPager.getCurrentItem()).setUserVisibleHint(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created more than once, so the previous subscription is removed first
        // and only one stays registered.
        if (subscription != null) {
            RxSubscriptions.remove(subscription);
        }
        subscription = RxBus.getDefault().toObservable(AssetData.class)
                .subscribe(new Consumer<AssetData>() {
                    @Override
                    public void accept(AssetData assetData) {
                        // Exceptions are caught here so a bad event is only logged. An error
                        // thrown out of the consumer would end the subscription through the error
                        // handler.
                        try {
                            binding.tabLayout.getTitleView(0)
                                    .setText(LangManager.getFormattedString(R.string.App_BalanceIndex_Position, "" + countNonZeroCoins(assetData)));
                            // The total is formatted in USDT to 2 decimals, with the same value
                            // used for both amount arguments.
                            viewModel.assetKey.set(DigitalAmountFormatter.formatApproxLocalized(assetData.getAllmoneys(), "USDT", assetData.getAllmoneys(), 2, true));
                        } catch (Exception e) {
                            Log.e("OppoAssetFragment", "asset update failed", e);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error from the bus stream itself is logged, and the stream then stops
                        // delivering events.
                        Log.e("OppoAssetFragment", "asset subscription error", throwable);
                    }
                });
        RxSubscriptions.add(subscription);
    }
}
