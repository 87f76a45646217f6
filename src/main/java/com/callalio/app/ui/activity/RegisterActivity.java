/*
 * Shows the registration screen: a banner carousel with dot indicators and caption text, plus
 * Google and Telegram sign-in, all driven by observable fields on TelegramLoginViewModel. initData
 * asks the view model to init, and initViewObservable wires callbacks so that view-model changes
 * launch the Google sign-in intent, open or complete Telegram login, or build the banners once
 * bannerData is ready. Google sign-in comes back through signInLauncher to handleSignInResult,
 * which passes the account back to the view model. loadBanners and the page listener share
 * dotViews, whose order must match bannerData's list so updateIndicator highlights the right dot
 * and caption.
 */
package com.callalio.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.databinding.Observable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.register.RegisterBannerList;
import com.ft.sdk.FTAutoTrack;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.youth.banner.loader.ImageLoader;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import app.register.TelegramLoginViewModel;

import me.goldze.mvvmhabit.base.BaseActivity;

import app.databinding.HomeBannerBinding;

import me.goldze.mvvmhabit.base.BaseApplication;

import app.resource.LangManager;
import app.resource.LanguageSwitcher;

import statusbar.StatusBarUtils;

public class RegisterActivity extends BaseActivity<HomeBannerBinding, TelegramLoginViewModel> {

    /**
     * Registered in the constructor because the Activity Result API requires registration before
     * the activity reaches STARTED; the launch itself happens later, from the googleSignInIntent
     * callback.
     */
    private final ActivityResultLauncher<Intent> signInLauncher;

    public RegisterActivity() {
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            handleSignInResult(result);
        });
    }

    /**
     * getResult(ApiException.class) throws ApiException when the returned intent holds a failed
     * sign-in, so only a successful account reaches the view model, and a failure is only shown as
     * a toast.
     */
    private void handleSignInResult(ActivityResult result) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
        try {
            viewModel.onGoogleSignInResult(this, task.getResult(ApiException.class));
        } catch (ApiException e) {
            ToastUtils.showInfo(e.getLocalizedMessage());
        }
    }

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_register_1;
    }


    @Override
    public void initData() {
        viewModel.init(this);
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    // One element per dot view, in the same order as the banner items
    List<View> dotViews = new ArrayList<>();

    @Override
    public void initViewObservable() {
        StatusBarUtils.setTransparent(this);
        // The divider is resized to the status bar height so content starts below the transparent
        // status bar; this is skipped when the manufacturer string equals the constant, ignoring
        // case, and the cast assumes the divider sits in a RelativeLayout.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(layoutParams);
        }
        viewModel.googleSignInIntent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Only a non-null intent launches sign-in, so setting the field back to null
                // triggers nothing.
                if (viewModel.googleSignInIntent.get() != null) {
                    signInLauncher.launch(viewModel.googleSignInIntent.get());
                }
            }
        });
        // Any change to toggleFlag, whatever its new value, opens the Telegram login.
        viewModel.toggleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.openTelegramLogin(RegisterActivity.this);
            }
        });
        // Any change to telegramLoaded, whatever its value, starts the Telegram login in the view
        // model.
        viewModel.telegramLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.loginWithTelegram(RegisterActivity.this);
            }
        });
        // loadBanners returns early while bannerData is still null, so a change that fires before
        // the data is set builds nothing.
        viewModel.bannerLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                loadBanners();
            }

        });

        binding.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page is reported for tracking, then its dot and caption are shown.
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one dot and one image URL per banner item in list order, so index i of dotViews,
     * bannerUrls and bannerData's list all refer to the same item. The dots and the first caption
     * are set before the carousel starts.
     */
    private void loadBanners() {
        if (viewModel.bannerData == null) {
            return;
        }

        binding.banner.isAutoPlay(false);

        // Clean old indicator views
        dotViews.clear();

        // Create indicator dots for each banner item
        List<String> bannerUrls = new ArrayList<>();
        for (RegisterBannerList item : viewModel.bannerData.getList()) {
            bannerUrls.add(item.getImg());
            // The dot is inflated with attachToRoot false because addViews adds it to the
            // layout.
            View dot = LayoutInflater.from(this).inflate(R.layout.item_register_banner_dot, binding.linearLayout, false);
            dotViews.add(dot);
        }

        // Add the indicator views
        binding.linearLayout.addViews(dotViews);

        // Layout new views
        binding.linearLayout.requestLayout();

        // Update text and visibility for first item
        updateIndicator(0);

        binding.banner
                .setImages(bannerUrls)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object o, ImageView imageView) {
                        // An empty model string shows the theme's default_banner drawable, with no
                        // resizing and no network request.
                        int defaultBanner = DrawableUtils.resolveThemeResourceId(context, R.attr.default_banner);
                        if (TextUtils.isEmpty(o.toString())) {
                            imageView.setImageResource(defaultBanner);
                            return;
                        }

                        // Non-empty images are forced to 280 by 280 dp and stretched with FIT_XY,
                        // so the source aspect ratio is not kept.
                        imageView.getLayoutParams().height = CommUtils.dpToPx(280.0F);
                        imageView.getLayoutParams().width = CommUtils.dpToPx(280.0F);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        RequestOptions options = new RequestOptions()
                                .placeholder(defaultBanner)
                                .error(defaultBanner);

                        // supportedLangs is checked and filled with the resolved URL, so the
                        // lookup here and the add on failure below use the same form.
                        String url = ImageUtils.resolveUrl(o.toString());
                        try {
                            // A URL already recorded as failed in AppGlobals.supportedLangs gets
                            // the default drawable directly, skipping Glide.
                            if (AppGlobals.supportedLangs.contains(url)) {
                                imageView.setImageResource(defaultBanner);
                            } else {
                                // Glide is bound to the application instance, so the request
                                // follows the application's lifecycle, not this activity's;
                                // thumbnail(0.3f) first shows a copy at 30% of the full size.
                                Glide.with(BaseApplication.getInstance())
                                        .load(url)
                                        .thumbnail(0.3f)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                // Returning false lets Glide set the drawable on the
                                                // ImageView as usual.
                                                return false;
                                            }

                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                try {
                                                    // When the first root cause is FileNotFoundException
                                                    // or HttpException, the URL is recorded so later
                                                    // displays use the default drawable; an exception
                                                    // here, such as an empty cause list, is ignored, and
                                                    // returning false lets Glide show the error
                                                    // drawable.
                                                    if (e.getRootCauses().get(0) instanceof FileNotFoundException) {
                                                        AppGlobals.supportedLangs.add(url);
                                                    } else if (e.getRootCauses().get(0) instanceof HttpException) {
                                                        AppGlobals.supportedLangs.add(url);
                                                    }
                                                } catch (Exception ignored) {}
                                                return false;
                                            }
                                        })
                                        .apply(options)
                                        .into(imageView);
                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .start();
    }

    /**
     * Hides the selected view and shows the unselected one in every dot, flips both for position,
     * then sets titleView to that item's text_list joined by line breaks, so a list of "A" and "B"
     * shows A on one line and B below it. Any exception, such as a position past dotViews or an
     * empty text_list, stops the update at that step and is swallowed.
     */
    public void updateIndicator(int position) {
        try {
            // Reset all dots
            for (View dot : dotViews) {
                dot.findViewById(R.id.tv_selected).setVisibility(View.GONE);
                dot.findViewById(R.id.tv_un_selected).setVisibility(View.VISIBLE);
            }
            // Highlight current dot
            dotViews.get(position).findViewById(R.id.tv_selected).setVisibility(View.VISIBLE);
            dotViews.get(position).findViewById(R.id.tv_un_selected).setVisibility(View.GONE);

            // Update text
            List<String> textList = viewModel.bannerData.getList().get(position).getText_list();
            String text = textList.get(0);
            if (textList.size() > 1) {
                for (int i = 1; i < textList.size(); i++) {
                    text = text + "\n" + textList.get(i);
                }
            }
            binding.titleView.setText(text);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void initTheme() {
        CommUtils.applyDayNightTheme(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the current locale before super so resources resolve in
        // that language; applyLocale is also called with the same locale on the unwrapped context.
        super.attachBaseContext(LanguageSwitcher.wrapContext(newBase, LangManager.getCurrentLocale(this)));
        LanguageSwitcher.applyLocale(newBase, LangManager.getCurrentLocale(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Each call returns a new BaseContextWrappingDelegate around the default delegate.
        return new BaseContextWrappingDelegate(super.getDelegate());
    }
}
