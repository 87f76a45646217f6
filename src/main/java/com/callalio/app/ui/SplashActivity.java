/*
 * Splash screen that decides how the app starts and when to leave for the first real screen. When
 * the app is started from a push notification, initParam jumps straight to the target and
 * finishes. Otherwise it logs analytics events and records any deep link in
 * AppGlobals.deepLinkUrl. initData starts app initialisation in the view model. initViewObservable
 * plays the splash GIF once and then navigates either when viewModel.isLoadFinished changes or
 * from a SplashHandler message three seconds later, using the ready and navigated flags.
 * attachBaseContext and getDelegate apply the chosen language to the activity's resources.
 */
package com.callalio.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.databinding.Observable;

import app.databinding.IconBinding;
import app.resource.LangManager;
import app.resource.LanguageSwitcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FoldUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.vm.SplashViewModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;

import me.goldze.mvvmhabit.base.BaseActivity;

import app.storage.SpUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.utils.KLog;
import util.StringUtils;

/**
 * Implements OnConnectionFailedListener only to log Google API connection failures.
 */
public class SplashActivity extends BaseActivity<IconBinding, SplashViewModel> implements GoogleApiClient.OnConnectionFailedListener {
    // 防止重复跳转（Handler 超时 + isLoadFinished 回调可能同时触发）
    private boolean navigated = false;
    // 为 true 时加载完成回调可直接跳转
    private boolean ready = true;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        viewModel.initApp(this);
        new FoldUtils().initFoldActivity(this);
    }

    @Override
    public void initParam() {
        //是否是通过Push消息启动应用
        boolean isPush =
                (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (isPush) {
            BaseBundle bundle = getIntent().getExtras();
            String dataUri = getIntent().getDataString();
            if (bundle != null && bundle.containsKey("intent")) {
                String strInfo;
                // The extra holds a JSON object of string values, and its url entry is the jump
                // target.
                strInfo = bundle.getString("intent");
                Type structType = new TypeToken<HashMap<String, String>>() {
                }.getType();
                HashMap<String, String> pushInfo = new Gson().fromJson(strInfo, structType);
                String action = pushInfo.get("url");
                UrlJumpUtils.jump(this, action);
            } else if (!StringUtils.isEmpty(dataUri)) {
                UrlJumpUtils.jump(this,dataUri);
            }
            KLog.d("test","splash activity initParam");
            // Finishing right after the jump keeps the splash out of the back stack and skips the
            // analytics and deep link handling below.
            finish();
            return;
        }

        Bundle bundle = new Bundle();
        // The same empty bundle is reused for all three events.
        FirebaseTracker.sendEvent("app_opened", bundle);

        if (SpUtils.getDefault().getBoolean("sp_login")) {
            FirebaseTracker.logEventWithParamsAndFlag("splash_login", bundle, true);
        } else {
            FirebaseTracker.logEventWithParamsAndFlag("splash_no_login", bundle, true);
        }

        //非任务栈根且由桌面图标启动时，关闭当前启动页
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a launcher MAIN start into a task that already has a root is closed; other
            // non-root starts continue.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
            }
        }

        if (getIntent() != null) {
            String strDeepLinkUrl = getIntent().getDataString();
            if (!TextUtils.isEmpty(strDeepLinkUrl)) {
                // 跳过 OneLink 链接
                if (strDeepLinkUrl.contains("onelink.me")) {
                    // Returning here leaves AppGlobals.deepLinkUrl unchanged.
                    return;
                }
                if (strDeepLinkUrl.contains("android_url")) {
                    Uri uri = Uri.parse(strDeepLinkUrl);
                    // Only the decoded android_url query value is kept, e.g. a link ending in
                    // ?android_url=trade/home stores trade/home.
                    String strAndroidUrl = uri.getQueryParameter("android_url");
                    AppGlobals.deepLinkUrl = strAndroidUrl;
                } else {
                    // Any other non-empty data string is stored whole.
                    AppGlobals.deepLinkUrl = strDeepLinkUrl;
                }
            }
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        //载入欢迎页图片GIF
        try {
            RequestOptions requestOptions = new RequestOptions();
            // RESOURCE caches the decoded resource on disk rather than the source data.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.bg_splash)
                    .apply(requestOptions)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false keeps Glide's default failure handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            //指定GIF循环次数
                            resource.setLoopCount(1);
                            // Returning false lets Glide still place the GIF into iconImage after
                            // the loop count is set.
                            return false;
                        }
                    })
                    .into(binding.iconImage);
        } catch (Exception e) {
            // 图片加载失败时忽略
        }

        //3秒后检查是否可以跳转
        SplashHandler splashHandler = new SplashHandler(this);
        // The message what value only triggers handleMessage. 3000 ms is the earliest point at
        // which the timeout path can navigate.
        splashHandler.sendEmptyMessageDelayed(0, 3000L);
        //加载完成后跳转到首个页面
        viewModel.isLoadFinished.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // ready starts true, so this path navigates as soon as isLoadFinished changes,
                // without waiting for the handler.
                if (ready) {
                    navigated = true;
                    viewModel.navigateFirstScreen(SplashActivity.this);
                }
            }
        });
        //初始化 PopWindow 遮罩颜色
        XPopup.setShadowBgColor(ThemeUtils.getAttrColor(this, R.attr.color_overlay_bg));
    }

    @Override
    public void initTheme() {
        super.initTheme();
        // Called after super.initTheme so the day/night setting is applied on top of the base
        // theme.
        CommUtils.applyDayNightTheme(this);
    }

    @Override
    protected void attachBaseContext(android.content.Context newBase) {
        // 按所选语言包装 Context
        Locale locale = LangManager.getCurrentLocale(this);
        // super must receive the wrapped context so resources loaded by this activity use the
        // selected locale. applyLocale then applies the same locale to newBase too.
        super.attachBaseContext(LanguageSwitcher.wrapContext(newBase, locale));
        LanguageSwitcher.applyLocale(newBase, locale);
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Returns a new wrapper around the default delegate on each call.
        return new BaseContextWrappingDelegate(super.getDelegate());
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        KLog.d(connectionResult.getErrorMessage());
    }

    /**
     * 引导页启动倒计时Handler
     */
    private static class SplashHandler extends Handler {
        //弱引用
        private final WeakReference<Activity> activityRef;

        public SplashHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 若加载已完成且尚未跳转，此处执行跳转
            SplashActivity activity = (SplashActivity) activityRef.get();
            // A collected activity means the screen is gone, so the message does nothing.
            if (activity == null) {
                return;
            }
            // Sets ready so the load callback may navigate from now on, then navigates itself only
            // if loading already finished and no navigation has happened.
            activity.ready = true;
            // If loading is still running, nothing happens here and the isLoadFinished callback
            // navigates later.
            if (!activity.navigated && activity.viewModel.isLoadFinished.get()) {
                activity.navigated = true;
                activity.viewModel.navigateFirstScreen(activity);
            }
        }
    }
}
