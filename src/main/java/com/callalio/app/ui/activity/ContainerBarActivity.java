/*
 * A container activity that hosts the fragment named by the intent's "fragment" extra. It applies
 * the day/night theme, a status-bar colour taken from the color_bg_1 theme attribute, and the
 * app's chosen locale. initFromIntent stores the fragment's simple class name in screenName before
 * the base class builds the fragment, and onResume reports that name to Firebase Analytics as the
 * current screen. onCreate also shows the notice board and runs FoldUtils setup for this activity.
 */
package com.callalio.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FoldUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import me.goldze.mvvmhabit.base.ContainerActivity;

import app.resource.LangManager;
import app.resource.LanguageSwitcher;
import me.goldze.mvvmhabit.utils.KLog;
import statusbar.StatusBarUtils;
import app.storage.SpUtils;
import util.StringUtils;
import theme.ThemeUtils;

public class ContainerBarActivity extends ContainerActivity {


    @Override
    public void initTheme() {
        CommUtils.applyDayNightTheme(this);
        CommUtils.setStatusBarMode(this, !SpUtils.getDefault().getBoolean("sp_theme_night"));
        // Reads color_bg_1 from the current theme, so it must run after the theme is applied
        // above.
        StatusBarUtils.setColor(this, ThemeUtils.getAttrColor(this, R.attr.color_bg_1));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved locale, so resources resolve in the user's
        // chosen language, not the system one.
        super.attachBaseContext(LanguageSwitcher.wrapContext(newBase, LangManager.getCurrentLocale(this)));
        LanguageSwitcher.applyLocale(newBase, LangManager.getCurrentLocale(this));
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return new BaseContextWrappingDelegate(super.getDelegate());
    }


    private double lastValue = 0.0;


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KLog.d("onConfigurationChanged");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        KLog.d(getClass().getSimpleName(), "onCreate");

        CommUtils.showNoticeBoard(this);

        FoldUtils foldUtils = new FoldUtils();
        foldUtils.initFoldActivity(this);


    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        View view = super.onCreateView(name, context, attrs);

        return view;
    }

    @Override
    protected Fragment initFromIntent(Intent intent) {
        try {
            String fragment = intent.getStringExtra("fragment");
            // A missing or unknown "fragment" extra throws and is ignored, which leaves screenName
            // null so onResume skips tracking.
            screenName = Class.forName(fragment).getSimpleName();
        } catch (Exception e) {

        }
        // The base class still builds the fragment whether or not the name lookup worked.
        return super.initFromIntent(intent);
    }


    /**
     * Simple class name of the hosted fragment; a "fragment" extra of "com.x.HomeFragment" gives
     * "HomeFragment". It stays null when the lookup fails.
     */
    public String screenName;

    @Override
    protected void onResume() {
        super.onResume();
        KLog.d(getClass().getSimpleName(), "onResume");
        // Tracking is skipped while screenName is null or empty.
        if (!StringUtils.isEmpty(screenName)) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            // Both the screen name and the class override are the fragment's simple name, not this
            // activity's.
            mFirebaseAnalytics.setCurrentScreen(this, screenName, screenName);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();


    }


}
