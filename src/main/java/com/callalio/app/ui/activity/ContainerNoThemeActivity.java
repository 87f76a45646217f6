/*
 * A fragment container that always uses AppTheme_Day and lets only the status-bar icon mode follow
 * the night setting. As in the sibling containers, the "fragment" extra is resolved to a simple
 * class name for Firebase screen tracking in onResume. The locale is applied to the base context,
 * and the notice board is shown on create.
 */
package com.callalio.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import me.goldze.mvvmhabit.base.ContainerActivity;

import app.resource.LangManager;
import app.resource.LanguageSwitcher;
import app.storage.SpUtils;
import util.StringUtils;

public class ContainerNoThemeActivity extends ContainerActivity {


    @Override
    public void initTheme() {
        // A fixed day theme; the stored night flag doesn't change it.
        setTheme(R.style.AppTheme_Day);
        // Passes true (day-mode status bar icons) when "sp_theme_night" is false.
        CommUtils.setStatusBarMode(this, !SpUtils.getDefault().getBoolean("sp_theme_night"));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageSwitcher.wrapContext(newBase, LangManager.getCurrentLocale(this)));
        LanguageSwitcher.applyLocale(newBase, LangManager.getCurrentLocale(this));
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return new BaseContextWrappingDelegate(super.getDelegate());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommUtils.showNoticeBoard(this);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected Fragment initFromIntent(Intent intent) {
        try {
            String fragment = intent.getStringExtra("fragment");
            // A missing or unknown class name throws, is ignored, and leaves screenName null.
            screenName = Class.forName(fragment).getSimpleName();
        } catch (Exception e) {

        }
        // The base class creates the fragment regardless of the lookup above.
        return super.initFromIntent(intent);
    }

    /**
     * The fragment's simple class name, or null when it couldn't be resolved.
     */
    public String screenName;

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty name skips the analytics call.
        if (!StringUtils.isEmpty(screenName)) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.setCurrentScreen(this, screenName, screenName);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


    }
}
