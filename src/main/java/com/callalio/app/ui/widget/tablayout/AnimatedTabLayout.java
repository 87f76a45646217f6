/*
 * Tab bar that hosts AnimatedTabItemContainer views in an inflated LinearLayout and keeps one of
 * them selected in step with a ViewPager. setData replaces the tabs and sends each tab's click
 * both to the shared page-change listener and to the pager. setupViewPager registers that listener
 * and selects the pager's current tab, so it needs setData to have run first. Selection moves
 * through onPageSelected or setCurrentTab, which deselect the previous tab and select the new one.
 */
package com.callalio.app.ui.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;

import me.goldze.mvvmhabit.utils.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 带动效的TabLayout
 */
public class AnimatedTabLayout extends FrameLayout {

    /**
     * Holds the tabs given to the latest setData; click positions and page positions index into it.
     */
    public List<AnimatedTabItemContainer> tabs = new ArrayList<>();
    /**
     * Inflated row that receives the tab views in list order, so a child index matches its index
     * in tabs.
     */
    LinearLayout tabContainer;
    ViewPager viewPager;
    /**
     * The one tab currently in its selected look; it stays null until setupViewPager, a click or
     * setCurrentTab sets it.
     */
    AnimatedTabItemContainer selectedTab;

    public AnimatedTabLayout(Context context) {
        this(context, null);
    }

    public AnimatedTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, 0,0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_tablayout_container, this, true);
        this.tabContainer = view.findViewById(R.id.linear_layout_container);
    }

    public void setData(List<AnimatedTabItemContainer> list) {
        // Replaces the earlier tabs, both in tabs and in tabContainer.
        this.tabContainer.removeAllViews();
        tabs.clear();
        tabs.addAll(list);
        for (AnimatedTabItemContainer tab : tabs) {
            this.tabContainer.addView(tab);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FTAutoTrack.trackViewOnClick(v);
                    // Looks up the tab's position at click time in the current list.
                    int position = tabs.indexOf(tab);
                    // Calling the listener directly makes clicks work even with no pager; if the
                    // pager then reports the same position, the equality check in onPageSelected
                    // returns early.
                    pageChangeListener.onPageSelected(position);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
        }
    }

    public void setupViewPager(ViewPager vp) {
        this.viewPager = vp;
        vp.addOnPageChangeListener(this.pageChangeListener);
        // The pager's current index must be within tabs, so setData has to run first with enough
        // tabs.
        this.selectedTab = tabs.get(vp.getCurrentItem());
        this.selectedTab.select();
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            FTAutoTrack.trackViewPagerChange(getClass(), position);
            KLog.d("test","onPageSelected");
            // Reselecting the current tab does nothing, so its animation is not restarted.
            if (tabs.get(position) == selectedTab)
                return;
            // selectedTab may still be unset when no pager or current tab has been set yet.
            if (selectedTab != null) {
                selectedTab.deselect();
            }
            selectedTab = tabs.get(position);
            selectedTab.select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public interface TabChangeListener {
    }

    public void setTabChangeListener(TabChangeListener tabChangeListener) {
    }

    /**
     * Changes only the selected look and never moves the pager; position must be a valid index
     * into tabs.
     */
    public void setCurrentTab(int position) {
        if (selectedTab != null) {
            selectedTab.deselect();
        }
        selectedTab = tabs.get(position);
        selectedTab.select();
    }
}
