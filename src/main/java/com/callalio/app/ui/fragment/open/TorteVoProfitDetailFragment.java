/*
 * Shows profit details as two tabs, each an OpenProfitListFragment; page 0 is created with type 1
 * and page 1 with type 0, both with the same flag. The "bundle_flag" argument (default true) and
 * "bundle_position" argument (default 0) choose the mode and the starting tab. Both are copied
 * into TorteVoProfitViewModel before initResources runs. Tab strip and pager follow each other,
 * and each writes the index into profitType. That index decides which text the subtitle shows when
 * loadingFlag changes.
 */
package com.callalio.app.ui.fragment.open;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.tortevo.TorteVoProfitViewModel;

import app.databinding.TabLayoutBinding2;

import app.resource.LangManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class TorteVoProfitDetailFragment extends
        BaseFragment<TabLayoutBinding2, TorteVoProfitViewModel> {

    private int position;
    private boolean flag = true;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        return R.layout.fragment_open_fund_profit_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        Bundle bundle = getArguments();
        flag = bundle.getBoolean("bundle_flag", true);
        position = bundle.getInt("bundle_position", 0);
        // isFund and profitType are set before initResources is called with the same bundle.
        viewModel.isFund = flag;
        viewModel.profitType.set(position);
        viewModel.initResources(getContext(), bundle);
    }

    @Override
    public void initViewObservable() {

        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(lp);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }

        fragments.add(OpenProfitListFragment.newInstance(1, flag));
        fragments.add(OpenProfitListFragment.newInstance(0, flag));

        binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new com.callalio.app.ui.widget.TabEntity(LangManager.getString2(R.string.App_0716_B31), 0, 0));
        tabs.add(new com.callalio.app.ui.widget.TabEntity(LangManager.getString2(R.string.App_0716_B32), 0, 0));
        binding.tabLayout.setTabData(tabs);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                //do nothing
            }

            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager; the pager listener below moves the tab strip for
                // swipes. Both paths write profitType, so tapping and swiping end with the same
                // value.
                binding.viewPager.setCurrentItem(position);
                viewModel.profitType.set(position);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                binding.tabLayout.setCurrentTab(position);
                viewModel.profitType.set(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens the tab given in the arguments. profitType already holds this index from initData,
        // even if the pager does not report a page change for index 0.
        binding.viewPager.setCurrentItem(position);
        viewModel.loadingFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reads profitType when loadingFlag changes. 0 shows amountText; any other value
                // shows pendingProfitText.
                binding.subtitleText.setText(viewModel.profitType.get() == 0 ? viewModel.amountText : viewModel.pendingProfitText);
            }
        });
    }

}
