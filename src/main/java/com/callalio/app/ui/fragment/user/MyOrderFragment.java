/*
 * Shows the user's orders in two tabs, open orders and order history, each backed by a child
 * fragment in a ViewPager, plus two option lists whose picks go to the view model. The tab bar and
 * the pager stay in step both ways. Selecting a tab logs an event and moves the pager, and a swipe
 * of the pager selects the matching tab.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.bz_trade.view.fragment.HisSubmitFragment;
import com.callalio.bz_trade.view.fragment.SubmitFragment;
import com.ft.sdk.FTAutoTrack;

import app.viewmodel.MyOrdersViewModel;

import app.resource.LangManager;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.TabRecyclerBinding;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class MyOrderFragment extends BaseFragment<TabRecyclerBinding, MyOrdersViewModel> {
    private TextChoiceAdapter openAdapter;
    private TextChoiceAdapter historyAdapter;
    /**
     * Child pages in tab order, with index 0 for open orders and 1 for history; the pager adapter
     * keeps this order, so tab indexes and page indexes match.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initData() {
        viewModel.initOptions(getContext());
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new TabEntity(LangManager.getString2(R.string.App_TradeLimitPrice_OpenOrders), 0, 0));
        list.add(new TabEntity(LangManager.getString2(R.string.App_TradeLimitPrice_OrderHistory), 0, 0));
        binding.tabLayout.setTabData(list);
        // 上报币币用户页面当前委单
        FirebaseTracker.logEvent2("user_order_open_order");
        fragments.add(SubmitFragment.newInstance(null));
        fragments.add(HisSubmitFragment.newInstance(null));
        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));

        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Index 0 logs the open-order event and any other index logs the history event;
                // the pager then moves to the same index.
                if (position == 0) {
                    // 上报币币用户页面当前委单
                    FirebaseTracker.logEvent2("user_order_open_order");
                } else {
                    // 上报币币用户页面历史委单
                    FirebaseTracker.logEvent2("user_order_history_order");
                }
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe is tracked and mirrored into the tab bar, so the highlighted tab always
                // matches the page on screen.
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                binding.tabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.viewPager.setCurrentItem(0);

        // Picks in the type list go to selectSpotType and picks in the date list go to
        // selectMarginType, each by row position.
        openAdapter = new TextChoiceAdapter(viewModel.typeOptions);
        binding.recyclerView.setAdapter(openAdapter);
        openAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                viewModel.selectSpotType(position);
            }
        });

        historyAdapter = new TextChoiceAdapter(viewModel.dateOptions);
        binding.secondRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                viewModel.selectMarginType(position);
            }
        });
    }
}
