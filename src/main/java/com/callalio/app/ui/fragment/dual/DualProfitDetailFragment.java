/*
 * Shows a two-page profit view: a tab strip above a ViewPager holding two DualProfitListFragment
 * pages, created with product types 1 and 0 in that order. initData copies the argument flag and
 * start position into the view model before the view model's own initData runs. initViewObservable
 * builds the pages and tabs. Tab taps and page swipes each move the other control and write the
 * page index to selectedType, which the dataChanged callback reads to choose the header title.
 */
package com.callalio.app.ui.fragment.dual;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.databinding.DualTradeBinding10;
import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.vm.dual.DualProfitViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class DualProfitDetailFragment extends BaseFragment<DualTradeBinding10, DualProfitViewModel> {

    /**
     * Page index to open first, taken from bundle_position; 0 when that key is absent.
     */
    private int position;
    private boolean flag=true;
    /**
     * Pages in display order: index 0 lists product type 1 and index 1 lists product type 0, so a
     * page index is not the product type it shows.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dual_profit_detail;
    }

    @Override
    public void initData() {
        // Arguments must be set here. getBoolean falls back to true and getInt falls back to 0
        // when a key is missing.
        Bundle mBundle = getArguments();
        flag=mBundle.getBoolean("bundle_flag",true);
        position = mBundle.getInt("bundle_position");

        // enabled and selectedType are already in place when viewModel.initData runs with the full
        // bundle.
        viewModel.enabled=flag;
        viewModel.selectedType.set(position);
        viewModel.initData(getContext(), mBundle);
    }

    /**
     * BR的id
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Unless the manufacturer string equals the constant (ignoring case), the divider is
        // stretched to the status bar height and the status bar is set translucent, so the divider
        // reserves the bar's space.
        if(!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(lp);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }
        fragments.add(DualProfitListFragment.newInstance(1));
        fragments.add(DualProfitListFragment.newInstance(0));

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // One title per page, in the same order as fragments.
        mTabEntities.add(new TabEntity(LangManager.getString2(R.string.App_0716_B31), 0, 0));
        mTabEntities.add(new TabEntity(LangManager.getString2(R.string.App_0716_B32), 0, 0));

        binding.tabLayout.setTabData(mTabEntities);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // When this changes the page, onPageSelected also fires and writes the same tab
                // and selectedType values again.
                binding.viewPager.setCurrentItem(position);
                viewModel.selectedType.set(position);
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is the fragment's class, so tracking records the page change against this
                // screen.
                FTAutoTrack.trackViewPagerChange(DualProfitDetailFragment.this.getClass(), position);
                binding.tabLayout.setCurrentTab(position);
                viewModel.selectedType.set(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after both listeners are attached, so a non-zero start position fires
        // onPageSelected and moves the tab strip to match. Position 0 is already the pager's
        // current page and fires nothing.
        binding.viewPager.setCurrentItem(position);
        // selectedType 0 shows labelB31 and any other value shows labelB32. For example, after a
        // swipe to page 1, the next dataChanged sets labelB32.
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //按当前标签刷新标题
                binding.tvTabTwo.setText(viewModel.selectedType.get()==0?viewModel.labelB31:viewModel.labelB32);
            }
        });
    }
}
