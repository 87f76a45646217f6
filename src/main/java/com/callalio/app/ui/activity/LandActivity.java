/*
 * Full-screen variant of ContainerBarActivity. On Android P and later, onCreate lets the window
 * extend into display cutouts. onCreate also installs an adapt listener on the shared
 * AutoSizeConfig instance that resets AutoSize's screen and design sizes before each adaptation:
 * landscape uses at least 640 by 360 dp, and portrait uses 360 by 640 dp. onResume hides the
 * status and navigation bars in sticky immersive mode.
 */
package com.callalio.app.ui.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import me.goldze.mvvmhabit.utils.KLog;

public class LandActivity extends ContainerBarActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KLog.d("onConfigurationChanged");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets content draw into the cutout area along the screen's short edges.
            WindowCutoutHelper.setDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(lp);
        }

        // The listener is registered on the shared AutoSizeConfig instance rather than on this
        // activity.
        AutoSizeConfig.getInstance().setOnAdaptListener(createAdaptListener());
    }

    private static onAdaptListener createAdaptListener() {
        return new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                // The landscape check uses the adapting activity's current configuration, so the
                // branch is chosen again each time adaptation runs.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                    // 横放时将设计图宽高反转, 为 640 * 360
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    float screenWidth = displayMetrics.heightPixels/displayMetrics.density;
                    int width = Math.round((displayMetrics.widthPixels / displayMetrics.density));
                    int height = Math.round(screenWidth);

                    // The design width is the screen width in dp, but never less than 640. For
                    // example, 2340 px at density 3 gives 780 dp and a 780 by 360 design, and 1200
                    // px at density 2 gives 600 dp, which is raised to 640.
                    AutoSizeConfig.getInstance().setDesignWidthInDp(Math.max(width, 640)).setDesignHeightInDp(360);
                } else {
                    int[] screenSize = ScreenUtils.getScreenSize(activity);
                    // Taking the min and max makes the width the short side and the height the
                    // long side, whatever order getScreenSize returns them in.
                    int screenWidth = Math.min(screenSize[0], screenSize[1]);
                    int screenHeight = Math.max(screenSize[0], screenSize[1]);
                    AutoSizeConfig.getInstance().setScreenWidth(screenWidth);
                    AutoSizeConfig.getInstance().setScreenHeight(screenHeight);
                    AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(640);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These flags are set on every resume, so the full-screen state is restored each time the
        // activity returns to the foreground.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }
}
