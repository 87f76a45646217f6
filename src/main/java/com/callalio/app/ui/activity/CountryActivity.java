/*
 * Shows a country/region list in a translucent sheet that slides down when closed. initData reads
 * "bundle_value" and "bundle_tag" from the extras and starts loading through CountryCodeViewModel.
 * initViewObservable binds the view model's displayList to a CountryAdapter, passes each tap to
 * selectRegion with the tag, and rebinds every row when refreshSignal fires. A scroll listener
 * sets dataLoaded from whether the first visible row is past the recommended block. finish is
 * overridden to run a 300 ms slide-and-fade before the real finish.
 */
package com.callalio.app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.user.CountryAdapter;

import app.viewmodel.CountryCodeViewModel;
import app.databinding.SearchListBinding;
import app.resource.LangManager;
import app.resource.LanguageSwitcher;
import me.goldze.mvvmhabit.utils.KLog;
import statusbar.StatusBarUtils;
import app.storage.SpUtils;

import me.goldze.mvvmhabit.base.BaseActivity;

public class CountryActivity extends BaseActivity<SearchListBinding, CountryCodeViewModel> {

    private String bundleValue = "";
    /**
     * Passed unchanged to selectRegion on every item tap.
     */
    private String bundleTag = "";
    private CountryAdapter countryAdapter;
    private Animation exitAnimation;
    private LinearLayoutManager layoutManager;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_country;
    }

    @Override
    public void initData() {
        // getExtras() is assumed non-null, so the activity must be started with extras.
        Bundle bundle = getIntent().getExtras();
        bundleValue = bundle.getString("bundle_value");
        bundleTag = bundle.getString("bundle_tag");
        // 加载动画
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        exitAnimation.setInterpolator(new AccelerateInterpolator());

        viewModel.loadData(this);

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        StatusBarUtils.setTransparent(this);

        // Off "1OPPO1" devices, divider3's height is reduced by the status-bar height; for
        // example, 100 px minus a 72 px status bar leaves 28 px.
        if(!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.divider3.getLayoutParams();
            layoutParams.height -= CommUtils.getStatusBarHeight();
            binding.divider3.setLayoutParams(layoutParams);
        }

        // The adapter takes the view model's list and recommended-row count at construction.
        countryAdapter = new CountryAdapter(viewModel.displayList, viewModel.recommendCount);
        binding.recyclerList.setAdapter(countryAdapter);

        countryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectRegion(position, bundleTag);
            }
        });


        viewModel.refreshSignal.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // On each refresh the selected position is reset to recommendCount, then every row
                // is rebound.
                countryAdapter.setSelectPosition(viewModel.recommendCount);
                countryAdapter.notifyDataSetChanged();
            }
        });


        binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A recommendCount of -1 forces dataLoaded to false on every scroll, without
                // checking positions.
                if (viewModel.recommendCount == -1) {
                    viewModel.dataLoaded.set(false);
                    return;
                }
                // The layout manager is looked up on the first scroll and cached.
                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) binding.recyclerList.getLayoutManager();
                }
                if (layoutManager != null) {
                    KLog.d("test", layoutManager.findFirstVisibleItemPosition());
                    // dataLoaded turns true once the first visible row index reaches
                    // recommendCount. With 5 recommended rows, a first visible index of 4 gives
                    // false and 5 gives true.
                    viewModel.dataLoaded.set(layoutManager.findFirstVisibleItemPosition() >= viewModel.recommendCount);
                }
            }
        });

    }

    @Override
    public void initTheme() {
        CommUtils.applyTranslucentTheme(this);
        CommUtils.setStatusBarMode(this, !SpUtils.getDefault().getBoolean("sp_theme_night"));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageSwitcher.wrapContext(newBase, LangManager.getCurrentLocale(this)));
        LanguageSwitcher.applyLocale(newBase, LangManager.getCurrentLocale(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each finish() call, back navigation included, plays the closing animation first. The slide
     * distance is contentLayout's current height, so the panel moves fully out of its own area.
     */
    @Override
    public void finish() {
        // 联合动画（向下滑动 + 消失）
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(
                binding.contentLayout,
                "translationY",
                0,
                binding.contentLayout.getHeight()
        );
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(binding.divider1, "alpha", 1f, 0f);

        // 设置动画及监听
        slideDown.setInterpolator(new AccelerateInterpolator());
        fadeOut.setInterpolator(new AccelerateInterpolator());
        slideDown.setDuration(300);
        fadeOut.setDuration(300);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideDown, fadeOut);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The real finish runs only from the end callback, after both 300 ms animations
                // have completed.
                CountryActivity.super.finish();
            }
        });
        set.start();
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return new BaseContextWrappingDelegate(super.getDelegate());
    }

}
