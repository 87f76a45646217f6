/*
 * Drives the asset screen: a collapsing app bar sits above three paged tabs backed by
 * HoldFragment, SubmitFragment and HisSubmitFragment. initContentView and initViewObservable both
 * test the device maker, one to pick the layout and the other to decide the toolbar margin.
 * setupViewPager fills the shared fragments list that setUserVisibleHint later reads by page
 * index. A sticky AssetData subscription made in onViewCreated keeps the first tab title and the
 * view model's assetKey current, and onDestroy releases it.
 */
package com.callalio.app.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.asset.AssetMenuViewModel;
import app.databinding.TabBaseBinding;
import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AppBarStateListener;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.bz_trade.view.fragment.HisSubmitFragment;
import com.callalio.bz_trade.view.fragment.SubmitFragment;
import com.ft.sdk.FTAutoTrack;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class AssetFragment extends BaseFragment<TabBaseBinding, AssetMenuViewModel> {

    /**
     * Pages in tab order; index i here is page i of vpContent and tab i of tlTitle, so a new page
     * needs a tab at the same position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Kept so onDestroy can remove the same subscription from RxSubscriptions.
     */
    private Disposable disposable;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String brand = Build.MANUFACTURER;
        // Only a maker string equal to "1OPPO1", in any case, gets the alternate layout. The same
        // test in initViewObservable skips the status-bar margin for that layout, so change both together.
        if(brand.equalsIgnoreCase("1OPPO1")){
            return R.layout.fragment_asset_oppo;
        }else {
            return R.layout.fragment_asset;
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the page currently shown is told it became visible; this reads fragments by the
        // pager index, so it depends on setupViewPager having filled the list.
        if (isVisibleToUser && viewModel!=null)
            fragments.get(binding.vpContent.getCurrentItem()).setUserVisibleHint(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void initViewObservable() {
        // Moves the toolbar below the status bar by giving it a top margin of the status bar
        // height.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) binding.toolbar.getLayoutParams();
            params.topMargin = CommUtils.getStatusBarHeight();
            binding.toolbar.setLayoutParams(params);
        }

        binding.collapsingToolbar.setExpandedTitleColor(ThemeUtils.getColor(R.color.transparent));
        binding.collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER);
        binding.toolbar.setTitleMarginStart(0);
        binding.appbar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ScrollState state) {
                // Only the COLLAPSED state gives the collapsed title the theme's text_title color;
                // EXPANDED and every state in between keep it transparent, and the expanded title
                // is already transparent, so no title shows while the bar is open.
                if (state == ScrollState.EXPANDED) {
                    binding.collapsingToolbar.setCollapsedTitleTextColor(ThemeUtils.getColor(R.color.transparent));
                    setCollapsed(true);
                } else if (state == ScrollState.COLLAPSED) {
                    binding.collapsingToolbar.setCollapsedTitleTextColor(ThemeUtils.getAttrColor(getActivity(), R.attr.text_title));
                    setCollapsed(false);
                } else {
                    binding.collapsingToolbar.setCollapsedTitleTextColor(ThemeUtils.getColor(R.color.transparent));
                    setCollapsed(true);
                }
            }
        });
        setupViewPager();
    }
    private void setupViewPager() {

        fragments.add(HoldFragment.newInstance());
        fragments.add(SubmitFragment.newInstance(null));
        fragments.add(HisSubmitFragment.newInstance(null));
        binding.vpContent.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // Tab 0 starts with a count of "0"; the AssetData subscription replaces it with the real
        // count.
        tabs.add(new TabEntity(LangManager.getFormattedString(R.string.App_BalanceIndex_Position,"0"), 0, 0));
        tabs.add(new TabEntity(LangManager.getString2(R.string.App_TradeLimitPrice_OpenOrders), 0, 0));
        tabs.add(new TabEntity(LangManager.getString2(R.string.App_TradeLimitPrice_OrderHistory), 0, 0));
        binding.tlTitle.setTabData(tabs);
        // Tabs and pages are linked both ways: a tab tap moves the pager, and a page change moves
        // the tab indicator, so both stay on the same index.
        binding.tlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                binding.vpContent.setCurrentItem(position);
            }
        });
        binding.vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                binding.tlTitle.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.vpContent.setCurrentItem(0);
        // A limit of 3 with only 3 pages keeps every page alive: from page 0, pages 1 and 2 are
        // both within 3, so swiping never destroys a child.
        binding.vpContent.setOffscreenPageLimit(3);

    }
    private void setCollapsed(boolean isCollapsed) {


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sticky stream also delivers the last AssetData posted before this subscription was
        // made.
        disposable = RxBus.getDefault().toObservableSticky(AssetData.class).subscribe(new Consumer<AssetData>() {
            @Override
            public void accept(AssetData mAssetData) {
                // Tab 0 is re-titled with the number of coins that have a positive amount, for
                // example "3".
                binding.tlTitle.getTitleView(0).setText(LangManager.getFormattedString(R.string.App_BalanceIndex_Position,countValidCoins(mAssetData)+""));
                // assetKey is built from getAllmoneysUsdt with the "USDT" label and getAllmoneys,
                // at 2 decimal places.
                viewModel.assetKey.set(DigitalAmountFormatter.formatApproxLocalized(mAssetData.getAllmoneysUsdt(),"USDT", mAssetData.getAllmoneys(), 2, true));
            }
        }, new Consumer<Throwable>() {
            // An error ends the subscription quietly; the title and assetKey keep their last
            // values and no later events arrive.
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(disposable);

    }


    /**
     * Counts entries with a parsed count above zero across both plist and blist. For example,
     * plist counts "0" and "1.5" with blist count "2" give 2.
     */
    private int countValidCoins( AssetData data) {
        int count = 0;
        for (AssetData.Coin coin : data.getPlist()) {
            if (DigitalAmountFormatter.parseDecimal(coin.getCount())>0)
                count++;
        }
        for (AssetData.Coin coin : data.getBlist()) {
            if (DigitalAmountFormatter.parseDecimal(coin.getCount())>0)
                count++;
        }
        return count;
    }

}
