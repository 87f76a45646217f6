/*
 * Runs a swipeable image guide built from GuideConfig.images and, on its third page, shows a title
 * view that leads into MainActivity. initData sets up the banner's image loader, a page listener
 * that reports each page change to FTAutoTrack and shows or hides the title view, and the title
 * view's click handler.
 */
package com.callalio.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.app.GuideConfig;
import com.ft.sdk.FTAutoTrack;
import com.youth.banner.loader.ImageLoader;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import app.databinding.BannerLayoutBinding;

import me.goldze.mvvmhabit.base.BaseApplication;

public class GuideActivity extends BaseActivity<BannerLayoutBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_guide;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {
        binding.banner.setImages(GuideConfig.images).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                try{
                    // Images load through Glide with the application context. Any exception thrown
                    // while starting a load is caught and ignored, so it cannot crash the banner.
                    Glide.with(BaseApplication.getInstance()).load(path).into(imageView);
                }catch (Exception e){}
            }
        }).start();

        binding.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                FTAutoTrack.trackViewPagerChange(getClass(), i);
                // The title view is visible only at index 2 (the third page), and swiping away
                // from that page hides it again.
                binding.titleView.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // Finishing after starting MainActivity takes the guide off the back stack, so
                // Back from MainActivity does not return to it.
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    @NonNull
    public AppCompatDelegate getDelegate() {
        return new BaseContextWrappingDelegate(super.getDelegate());
    }

}
