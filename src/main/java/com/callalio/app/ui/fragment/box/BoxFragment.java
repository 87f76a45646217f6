/*
 * Hosts three tabbed list pages on one screen, with a scrolling notice strip above them.
 * initViewObservable builds list fragments for tab indexes 0, 1 and 2, hands them to a pager
 * adapter, and gives a tab strip three titles in the same order, so page position, tab position
 * and tab index all match. Tab taps move the pager and pager swipes move the tabs, so the two stay
 * in step either way. The view model drives the rest: its status state picks the page, its
 * adsExpanded flag refills the notice strip, and its ruleExpanded flag starts a share.
 */
package com.callalio.app.ui.fragment.box;

import com.flyco.tablayout.listener.CustomTabEntity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import pager.TabPagerAdapter2;
import app.ellatix.EllaTixViewModel2;
import app.databinding.AbstractTabPagerBinding;
import app.resource.LangManager;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callalio.app.ui.widget.TabItem;
import theme.ThemeUtils;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.TabEntity;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

public class BoxFragment extends BaseFragment<AbstractTabPagerBinding, EllaTixViewModel2> {

    /**
     * Holds the three page fragments in pager order; it is filled in initViewObservable and handed
     * to the pager adapter there.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // The estimate is reloaded on every resume, not only on first creation, so it is refreshed
        // each time this screen returns to the foreground.
        viewModel.loadEstimate();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_box;
    }

    @Override
    public void initData() {
        // Ads are requested once per view setup; the notice strip shows them only when adsExpanded
        // later fires its callback below.
        viewModel.loadAds();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        binding.noticeView.setTextStyle(12.0f, 0, ThemeUtils.getAttrColor(getContext(), R.attr.text_orange), Gravity.CENTER);
        // Each notice message stays for 3000 ms and the switch animation between messages lasts
        // 300 ms; the text is 12 units in the theme's text_orange colour, centred.
        binding.noticeView.setTextStillTime(3000);
        binding.noticeView.setAnimTime(300);
        // The order of adding is the page order, so page i holds BoxListFragment with tab index i;
        // it must match the order of the three titles added below.
        fragments.add(BoxListFragment.createWithTabIndex(0));
        fragments.add(BoxListFragment.createWithTabIndex(1));
        fragments.add(BoxListFragment.createWithTabIndex(2));
        binding.pager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        ArrayList<CustomTabEntity> tabData = new ArrayList<>();
        tabData.add(new TabEntity(LangManager.getString2(R.string.App_EllaTixComing_ComingTab), 0, 0));
        tabData.add(new TabEntity(LangManager.getString2(R.string.App_EllaTixComing_NowTab), 0, 0));
        tabData.add(new TabEntity(LangManager.getString2(R.string.App_EllaTixComing_PassedTab), 0, 0));
        binding.tabLayout.setTabData(tabData);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
            }

            @Override
            public void onTabSelect(int i) { binding.pager.setCurrentItem(i); }
        });
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is already attached, so moving to page 1 also moves the tab strip to the
        // middle tab through onPageSelected. With three pages and an off-screen limit of 3, no
        // page is torn down when the user swipes, so each list keeps its loaded state.
        binding.pager.setCurrentItem(1);
        binding.pager.setOffscreenPageLimit(3);
        // status.state is used directly as a page index: a value of 2 selects the third page, and
        // the tab strip follows through onPageSelected.
        viewModel.status.state.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.pager.setCurrentItem(viewModel.status.state.get());
            }
        });
        viewModel.ruleExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.shareCandy(BoxFragment.this);
            }
        });
        viewModel.adsExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel != null) {
                    // setTextList replaces the messages and startScroll restarts the rotation, so
                    // each change of adsExpanded shows the latest adMessages.
                    binding.noticeView.setTextList(viewModel.adMessages);
                    binding.noticeView.startScroll();
                }
            }
        });
    }
}
