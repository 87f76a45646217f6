/*
 * Shows one or two ListFragment tabs in a ViewPager, set up from intent extras. initData copies
 * the bundle_id, bundle_first, bundle_second and bundle_third extras into fields, and
 * initViewObservable reads those fields afterwards to decide how many tabs to build and which flag
 * strings, search modes and titles they get. finish is overridden so that closing the screen first
 * plays a slide-down and fade animation and only then really finishes. attachBaseContext and
 * getDelegate make the activity's context use the locale chosen in LangManager.
 */
package com.callalio.app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.fragment.ListFragment;
import com.callalio.bz_futures.contract.viewmodel.TextInputViewModel;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import app.resource.LangManager;
import app.resource.LanguageSwitcher;

import me.goldze.mvvmhabit.base.BaseActivity;

import app.storage.SpUtils;

import statusbar.StatusBarUtils;

import app.databinding.TradeTabsBinding;

public class DrvChoiceActivity extends BaseActivity<TradeTabsBinding, TextInputViewModel> {

    private Animation exitAnimation;
    /**
     * Tabs in page order. The list is filled only in initViewObservable and passed to the pager
     * adapter, so the order in which fragments are added decides which tab comes first.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Never reassigned in this class, so the first tab's flag is always "4" or "3" and never the
     * empty string.
     */
    private boolean isTabEnabled = true;
    private boolean bundleFirst = false;
    private boolean isLocked = false;
    /**
     * These defaults hold only until initData overwrites them from the extras.
     */
    private String bundleId = "";
    private boolean bundleSecond = true;
    private boolean bundleThird = true;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_drv_choice;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        bundleId = bundle.getString("bundle_id");

        // When an extra is missing, bundle_first falls back to false, and bundle_second and
        // bundle_third fall back to true.
        bundleFirst = bundle.getBoolean("bundle_first", false);
        bundleSecond = bundle.getBoolean("bundle_second", true);
        bundleThird = bundle.getBoolean("bundle_third", true);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);

        exitAnimation.setInterpolator(new AccelerateInterpolator());
        viewModel.initHint(this);
    }

    @Override
    public void initViewObservable() {
        StatusBarUtils.setTransparent(this);
        // On devices whose manufacturer string does not equal the literal compared here (case
        // ignored), the side divider is shortened by the status bar height. For example, a 200 px
        // divider with a 60 px status bar becomes 140 px.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) binding.sideDivider.getLayoutParams();
            p.height -= CommUtils.getStatusBarHeight();
            binding.sideDivider.setLayoutParams(p);
        }
        String[] iconSelectIds;
        // Two tab titles are made when bundleThird or bundleFirst is set, and one otherwise. This
        // matches the number of fragments added below, so each tab has a title.
        iconSelectIds = new String[(bundleThird || bundleFirst) ? 2 : 1];

        ListFragment list;
        if (bundleThird || bundleFirst) {
            ListFragment list1;
            iconSelectIds[0] = LangManager.getString2(com.callalio.app.R.string.Web_0424_D1);
            // Ids containing "-MOVE-" get a first tab flagged "4" and a second type-3 list flagged
            // "2" with search off. Other ids get "3" for the first tab and "0" with search on for
            // the second. Example: with bundleThird true and bundleId "A-MOVE-1", the tabs are
            // titled Web_0424_D1 and App_1012_C2.
            if(bundleId.contains("-MOVE-")){

                list1 = (ListFragment) ListFragment.createFragmentWithFlag(0, isTabEnabled ? "4" : "", isLocked, bundleFirst, 0, bundleId, true, false,isTabEnabled);

                iconSelectIds[1] = LangManager.getString2(R.string.App_1012_C2);
                list = (ListFragment) ListFragment.createFragment(3, "2", isLocked, bundleFirst, 0, bundleId, true, bundleSecond, bundleThird);
                list.setSearchMode(false);
            }else {
                list1 = (ListFragment) ListFragment.createFragmentWithFlag(0, isTabEnabled ? "3" : "", isLocked, bundleFirst, 0, bundleId, true, false,isTabEnabled);

                iconSelectIds[1] = LangManager.getString2(R.string.Web_0424_D2);
                list = (ListFragment) ListFragment.createFragment(3, "0", isLocked, bundleFirst, 0, bundleId, true, bundleSecond, bundleThird);
                list.setSearchMode(true);
            }
            // The first tab's label and sort switches come from bundle_second and bundle_third,
            // and search is always off for it.
            list1.showLabel = bundleSecond;
            list1.sortEnabled = bundleThird;
            list1.setSearchMode(false);
            fragments.add(list1);
            fragments.add(list);

        } else {
            // Single-tab case. Here both bundleThird and bundleFirst are false, and the one list
            // is type 3 with flag "0" and search on.
            iconSelectIds[0] = LangManager.getString2(bundleThird ? R.string.Web_0424_D2 : R.string.App_0828_D2);
            list = (ListFragment) ListFragment.createFragment(3, "0", isLocked, bundleFirst, 0, bundleId, true, bundleSecond, bundleThird);
            list.setSearchMode(true);
            fragments.add(list);
        }

        TabPagerAdapter2 pagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.slidingTabs.setViewPager(binding.viewPager, iconSelectIds);
        // Opens on the second page, which in the two-tab case is the list made by createFragment
        // rather than createFragmentWithFlag.
        binding.viewPager.setCurrentItem(1);

    }

    @Override
    public void initTheme() {
        CommUtils.applyTranslucentTheme(this);
        // The status bar mode argument is true unless the stored "sp_theme_night" flag is set.
        CommUtils.setStatusBarMode(this, !SpUtils.getDefault().getBoolean("sp_theme_night"));
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the current LangManager locale before it reaches super,
        // so resources resolved through it use that locale. The locale is then also applied to
        // newBase itself.
        super.attachBaseContext(LanguageSwitcher.wrapContext(newBase, LangManager.getCurrentLocale(this)));
        LanguageSwitcher.applyLocale(newBase, LangManager.getCurrentLocale(this));
    }

    @Override
    public void finish() {

        // The header slides down by its own height while the top divider fades out, both over 300
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.headerLayout, "translationY", 0, binding.headerLayout.getHeight());
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(binding.topDivider, "alpha", 1, 0);
        animator.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(300);
        alphaAnimation.setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, alphaAnimation);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This calls the superclass finish directly, because calling this class's finish
                // here would start the animation again instead of closing the activity.
                DrvChoiceActivity.super.finish();
            }
        });
        animatorSet.start();


    }


    @Override
    @NonNull
    public AppCompatDelegate getDelegate() {
        return new BaseContextWrappingDelegate(super.getDelegate());
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
