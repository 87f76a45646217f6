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
import androidx.appcompat.app.v_2;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.user.CountryAdapter;

import app.viewmodel.CountryCodeViewModel;
import app.databinding.SearchListBinding;
import app.resource.LangManager;
import app.resource.LanguageSwitcher;
import logging.Logger2;
import statusbar.StatusBarUtils;
import storage.SpUtils;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Bottom-sheet country picker whose list starts with k.recommendCount recommended entries,
 * followed by the full list.
 */
public class CountryActivity extends BaseActivity<SearchListBinding, CountryCodeViewModel> {

    private String bundleValue = "";
    private String bundleTag = "";
    private CountryAdapter countryAdapter;
    private Animation exitAnimation;
    private LinearLayoutManager layoutManager;


    @Override
    public int C(Bundle savedInstanceState) {
        return R.layout.activity_country;
    }

    @Override
    public void D() {
        Bundle bundle = getIntent().getExtras();
        // getExtras() is assumed non-null; starting this activity without extras throws here.
        bundleValue = bundle.getString("bundle_value");
        bundleTag = bundle.getString("bundle_tag");
        // 加载动画
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        exitAnimation.setInterpolator(new AccelerateInterpolator());

        k.loadData(this);

    }

    @Override
    public int F() {
        return 15;
    }

    @Override
    public void I() {

        StatusBarUtils.setTransparent(this);

        if(!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) j.headerView.getLayoutParams();
            // Subtracts the status bar height from the header on every device whose maker string
            // is not "1OPPO1", after the status bar has been made transparent.
            layoutParams.height -= CommUtils.getStatusBarHeight();
            j.headerView.setLayoutParams(layoutParams);
        }

        countryAdapter = new CountryAdapter(k.displayList, k.recommendCount);
        j.recyclerView.setAdapter(countryAdapter);

        countryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                k.selectRegion(position, bundleTag);
            }
        });


        k.refreshSignal.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The highlight goes to the position equal to recommendCount, which is the first
                // entry after the recommended block.
                countryAdapter.setSelectedPosition(k.recommendCount);
                countryAdapter.notifyDataSetChanged();
            }
        });


        j.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A recommendCount of -1 means the data is not loaded, so the flag is cleared.
                if (k.recommendCount == -1) {
                    k.dataLoaded.set(false);
                    return;
                }
                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) j.recyclerView.getLayoutManager();
                }
                if (layoutManager != null) {
                    Logger2.logObject("test", layoutManager.findFirstVisibleItemPosition());
                    // The flag turns true once the first visible row has scrolled past the
                    // recommended block; with recommendCount 3, row 3 or later sets it.
                    k.dataLoaded.set(layoutManager.findFirstVisibleItemPosition() >= k.recommendCount);
                }
            }
        });

    }

    @Override
    public void K() {
        CommUtils.applyTranslucentTheme(this);
        CommUtils.setStatusBarMode(this, !SpUtils.getInstance().getBoolean("sp_theme_night"));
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
     * Plays a 300 ms slide-down of the content together with a mask fade-out, and calls
     * super.finish() only when they end; calling finish() twice starts two animations.
     */
    @Override
    public void finish() {
        // 联合动画（向下滑动 + 消失）
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(
                j.contentLayout,
                "translationY",
                0,
                j.contentLayout.getHeight()
        );
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(j.maskView, "alpha", 1f, 0f);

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
                CountryActivity.super.finish();
            }
        });
        set.start();
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return new v_2(super.getDelegate());
    }

}
