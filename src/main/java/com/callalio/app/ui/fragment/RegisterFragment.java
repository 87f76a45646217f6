/*
 * Hosts registration as two tabs, phone and email, each a RegisterChildFragment. Phone comes first
 * only when LangManager reports Chinese or Vietnamese. initData sets that order and the
 * bundle_first flag before initViewObservable builds the pages. The tab strip and the pager keep
 * each other's selection in step. When linksVisible turns true, an icon per login link is added
 * and opens its URL on click; with exactly one link, a passwordVisible change opens it directly.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.register.LoginLinkData;
import com.callalio.app.ui.fragment.register.RegisterChildFragment;
import com.callalio.app.ui.vm.LoginRegisterViewModel;
import com.callalio.app.ui.widget.SimpleTabEntity;
import com.ft.sdk.FTAutoTrack;
import app.resource.LangManager;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.TabViewPagerBinding3;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;

public class RegisterFragment extends BaseFragment<TabViewPagerBinding3, LoginRegisterViewModel> implements View.OnClickListener {

    /**
     * Filled in initViewObservable in the same order as the tab titles, so tab and page positions
     * line up.
     */
    private ArrayList<Fragment> pages = new ArrayList<>();
    /**
     * Phone comes first only for Chinese or Vietnamese languages, as set in initData.
     */
    private boolean phoneFirst = true;
    /**
     * Passed to both child pages; it stays false unless the arguments carry bundle_first.
     */
    private boolean isFirst = false;

    @Override
    public void initData() {
        phoneFirst = LangManager.isChineseOrVietnamese();
        viewModel.initPage(getContext());
        if (getArguments() != null) {
            isFirst = getArguments().getBoolean("bundle_first", false);
        }

    }

    @Override
    public void initViewObservable() {

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        String phone = LangManager.getString2(R.string.App_OtcBindPhoneNumber_PhoneNumber);
        String email = LangManager.getString2(R.string.Web_BasicInformation_Email);
        // Titles and pages are added in matching order. newInstance takes 1 for the page paired
        // with the phone title and 0 for the one paired with email.
        if (phoneFirst) {
            tabEntities.add(new SimpleTabEntity(phone, 0, 0));
            tabEntities.add(new SimpleTabEntity(email, 0, 0));
            pages.add(RegisterChildFragment.newInstance(1, isFirst));
            pages.add(RegisterChildFragment.newInstance(0, isFirst));
        } else {
            tabEntities.add(new SimpleTabEntity(email, 0, 0));
            tabEntities.add(new SimpleTabEntity(phone, 0, 0));
            pages.add(RegisterChildFragment.newInstance(0, isFirst));
            pages.add(RegisterChildFragment.newInstance(1, isFirst));
        }
        //viewpager加载adapter
        binding.pager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), pages));
        //tab自适应宽度
        binding.tabLayout.setTabSpaceEqual(false);
        //tab小标题数据
        binding.tabLayout.setTabData(tabEntities);

        //tab点击监听
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, and onPageSelected below mirrors swipes back onto the
                // tab strip.
                binding.pager.setCurrentItem(position);
            }
        });


        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                FTAutoTrack.trackViewPagerChange(this.getClass(), position);
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Opens on the first page, which is phone or email depending on phoneFirst.
        binding.pager.setCurrentItem(0);


        viewModel.linksVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Only a switch to true adds icons; a switch to false leaves any existing icons in
                // place.
                if (viewModel.linksVisible.get()) {
                    for (LoginLinkData.LinksBean linksBean : viewModel.loginLinks) {
                        ImageView imageView = new ImageView(getContext());
                        // Each icon is 56 by 28 dp with 11 dp of padding on the left and right,
                        // which leaves a 34 dp wide image area.
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(CommUtils.dpToPx(56.0f), CommUtils.dpToPx(28.0f)));
                        imageView.setPadding(CommUtils.dpToPx(11.0f), 0, CommUtils.dpToPx(11.0f), 0);
                        // The link URL is stored under R.id.imageid so onClick can read it back.
                        // The fragment itself is the click listener for every icon.
                        imageView.setTag(R.id.imageid, linksBean.getUrl());
                        imageView.setOnClickListener(RegisterFragment.this);
                        binding.layoutRoot.addView(imageView);
                        ImageUtils.loadImageWithResource(linksBean.getIcon(), imageView, R.color.transparent);
                    }
                }
            }
        });

        viewModel.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // With exactly one login link, its URL opens at once on any passwordVisible
                // change. With zero or several links, nothing happens here.
                if (viewModel.loginLinks.size() == 1) {
                    LoginLinkData.LinksBean linksBean = viewModel.loginLinks.get(0);
                    if (linksBean != null) {
                        CommUtils.openUrl(linksBean.getUrl(), getContext());
                    }
                }
            }
        });

    }

    @Override
    public int initVariableId() {
        return 15;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_register;
    }

    @Override
    public void onClick(View v) {

        FTAutoTrack.trackViewOnClick(v);
        // Reads the URL tag set on each link icon; a view registered here without that tag would
        // fail on toString.
        CommUtils.openUrl(v.getTag(R.id.imageid).toString(), getContext());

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
    public void onPause() {
        super.onPause();

    }
}
