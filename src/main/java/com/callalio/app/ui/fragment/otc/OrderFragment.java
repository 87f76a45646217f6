/*
 * Hosts the OTC order list as four tabs over a ViewPager, each page an OrderListFragment built
 * with its own type code. The tab strip and the pager keep each other in step by position. The
 * starting page comes from the arguments, and every page stays alive once it is created. Counts
 * for tabs 0 and 3 are reloaded on every resume. The view model signals fresh counts through
 * processChanged and appealChanged, and these show, hide and place the count badges on those two
 * tabs.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.TabEntity;
import com.flyco.tablayout.widget.MsgView;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import app.databinding.TabViewPagerBinding7;
import app.otc.OtcOrderListViewModel2;
import app.resource.LangManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class OrderFragment extends BaseFragment<TabViewPagerBinding7, OtcOrderListViewModel2> {

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Page to open first, read from bundle_position in initData. It stays 0 when there are no
     * arguments or no such key.
     */
    private int initialPosition=0;
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge counts each time the screen resumes; the results arrive through
        // processChanged and appealChanged.
        viewModel.loadOrderCounts();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_order;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.initTitle();
        Bundle bundle=getArguments();
        if (bundle != null) {
            initialPosition=bundle.getInt("bundle_position",0);
        }
    }

    @Override
    public void initViewObservable() {
        // Cleared first so that a repeated call does not add a second set of pages to the list.
        fragments.clear();
        // Page i pairs with tab i below only by order, so the four type codes and the four tab
        // labels must stay in the same sequence.
        fragments.add(OrderListFragment.newInstance("00", ""));
        fragments.add(OrderListFragment.newInstance("10", ""));
        fragments.add(OrderListFragment.newInstance("20", ""));
        fragments.add(OrderListFragment.newInstance("30", ""));
        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        tabList.add(new TabEntity(LangManager.getString2(R.string.App_OtcOrderListActive_Active), 0, 0));
        tabList.add(new TabEntity(LangManager.getString2(R.string.App_OtcOrderListActive_Complete ), 0, 0));
        tabList.add(new TabEntity(LangManager.getString2(R.string.App_OtcOrderListActive_Cancelled), 0, 0));
        tabList.add(new TabEntity(LangManager.getString2(R.string.App_OtcOrderListActive_Appeal), 0, 0));
        binding.tabLayout.setTabData(tabList);
        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Reselecting the current tab does nothing here.
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(),position);
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.viewPager.setCurrentItem(initialPosition);
        // A limit of 4 is more than the 3 other pages, so ViewPager keeps every page instance
        // alive instead of destroying distant ones.
        binding.viewPager.setOffscreenPageLimit(4);
        // Styles badges only for tabs 0 and 3, the two tabs whose counts this fragment shows. Each
        // badge is styled only if getMsgView returns one.
        MsgView msgView = binding.tabLayout.getMsgView(0);
        if (msgView != null) {
            msgView.setTextSize(1,11.0f);
            msgView.setBackgroundColor(ThemeUtils.getAttrColor(getActivity(),R.attr.text_orange));
        }
        MsgView msgView4 = binding.tabLayout.getMsgView(3);
        if (msgView4 != null) {
            msgView4.setTextSize(1,11.0f);
            msgView4.setBackgroundColor(ThemeUtils.getAttrColor(getActivity(),R.attr.text_orange));
        }
        viewModel.processChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Example: processNum 3 writes 3 into tab 0's badge and makes it visible;
                // processNum 0 hides the badge.
                binding.tabLayout.showMsg(0, viewModel.processNum);
                MsgView msgView = binding.tabLayout.getMsgView(0);
                if (viewModel.processNum == 0) {
                    msgView.setVisibility(View.GONE);
                } else {
                    msgView.setVisibility(View.VISIBLE);
                }
            }
        });
        viewModel.appealChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.tabLayout.showMsg(3, viewModel.appealNum);
                MsgView msgView = binding.tabLayout.getMsgView(3);
                if (viewModel.appealNum == 0) {
                    msgView.setVisibility(View.GONE);
                } else {
                    // Counts of two or more digits get a margin of -10 on tab 3's badge. For
                    // example, 12 sets that margin, while 9 leaves the margin as it was.
                    if (viewModel.appealNum>9) {
                        binding.tabLayout.setMsgMargin(3,-10,0);
                    }
                    msgView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
