/*
 * Shows a full-screen guide of seven panels. Each panel's background depends on the app locale,
 * and its texts come from LangManager. The constructor first maps the locale to one of three
 * language codes, and setLayoutBackground then uses that code to pick one drawable per panel, so
 * the mapping must run before any background is set. Each Next tap hides the current
 * RelativeLayout and shows the next one, and the last panel passes its two taps to the listeners
 * stored by setListeners. A touch outside does not close it and a first Back press is swallowed,
 * so closing is left to the caller's listeners.
 */
package com.callalio.app.ui.dialog.option;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.LocaleUtils;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

import java.util.Locale;

public class OptionDRVGuideDialog extends Dialog {

    /**
     * Read when tv_seven is tapped, not when it is set, so setListeners may be called at any time
     * after construction; if it is null, the tap is only tracked.
     */
    private View.OnClickListener confirmListener;
    /**
     * Works like confirmListener, but for tv_seven_ex.
     */
    private View.OnClickListener extraListener;

    /**
     * Holds "zh-cn", "en-ww" or "ko-kr"; the constructor overwrites it before any panel background
     * is chosen.
     */
    String languageCode = "en-ww";
    /**
     * Field initializers run before the constructor body, so this label is ready when the five
     * Next buttons get their text.
     */
    String nextLabel = LangManager.getString2(R.string.App_ForgotPassword_Next);

    public OptionDRVGuideDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_option_drv_guide);
        Window window = getWindow();
        //设置居中
        window.setGravity(Gravity.CENTER);
        //设置属性
        WindowManager.LayoutParams a = window.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        // Width and height are taken from the default display's pixel metrics, so the parameters
        // ask for the whole screen.
        a.width = dm.widthPixels;
        a.height = dm.heightPixels;
        // This second call overrides the earlier true, so a touch outside the content leaves the
        // dialog open.
        setCanceledOnTouchOutside(false);

        Locale locale = LocaleUtils.getAppLocale();
        String country = locale.getCountry();

        locale.getLanguage();
        // Language is checked before country. en_KR gives "en-ww", zh_TW (language zh, country TW)
        // gives "zh-cn", ko_KR gives "ko-kr", and any other pair, such as fr_FR, falls back to
        // "en-ww".
        if (locale.getLanguage().startsWith("en")) {
            languageCode = "en-ww";
        } else if (country.equalsIgnoreCase("CN") ) {
            languageCode = "zh-cn";
        } else if (country.equalsIgnoreCase("HK") || country.equalsIgnoreCase("TW")) {
            languageCode = "zh-cn";
        } else if (country.equalsIgnoreCase("KR")) {
            languageCode = "ko-kr";
        } else {
            languageCode = "en-ww";
        }

        // Each panel gets the drawable that matches languageCode; the three ids follow
        // setLayoutBackground's parameter order of cn, en, kor.
        RelativeLayout rlyFirst = findViewById(R.id.rly_first);
        setLayoutBackground(rlyFirst, R.drawable.bg_drv_guide_first_cn, R.drawable.bg_drv_guide_first_en, R.drawable.bg_drv_guide_first_kor);

        RelativeLayout rlySecond = findViewById(R.id.rly_second);
        setLayoutBackground(rlySecond, R.drawable.bg_drv_guide_second_cn, R.drawable.bg_drv_guide_second_en, R.drawable.bg_drv_guide_second_kor);

        RelativeLayout rlyThird = findViewById(R.id.rly_third);
        setLayoutBackground(rlyThird, R.drawable.bg_drv_guide_third_cn, R.drawable.bg_drv_guide_third_en, R.drawable.bg_drv_guide_third_kor);

        RelativeLayout rlyFour = findViewById(R.id.rly_four);
        setLayoutBackground(rlyFour, R.drawable.bg_drv_guide_four_cn, R.drawable.bg_drv_guide_four_en, R.drawable.bg_drv_guide_four_kor);

        RelativeLayout rlyFive = findViewById(R.id.rly_five);
        setLayoutBackground(rlyFive, R.drawable.bg_drv_guide_five_cn, R.drawable.bg_drv_guide_five_en, R.drawable.bg_drv_guide_five_kor);

        RelativeLayout rlySix = findViewById(R.id.rly_six);
        setLayoutBackground(rlySix, R.drawable.bg_drv_guide_six_cn, R.drawable.bg_drv_guide_six_en, R.drawable.bg_drv_guide_six_kor);

        RelativeLayout rlySeven = findViewById(R.id.rly_seven);
        setLayoutBackground(rlySeven, R.drawable.bg_drv_guide_seven_cn, R.drawable.bg_drv_guide_seven_en, R.drawable.bg_drv_guide_seven_kor);

        ((TextView)findViewById(R.id.tv_first_title)).setText(LangManager.getString2(R.string.App_0321_D12));
        ((TextView)findViewById(R.id.tv_first_flag)).setText(LangManager.getString2(R.string.App_0321_D13));
        ((TextView)findViewById(R.id.tv_first)).setText(LangManager.getString2(R.string.App_0321_D14));

        ((TextView)findViewById(R.id.tv_second_left)).setText(LangManager.getString2(R.string.App_0321_D18));
        ((TextView)findViewById(R.id.tv_second_right)).setText(LangManager.getString2(R.string.App_0321_D19));

        ((TextView)findViewById(R.id.tv_third_flag)).setText(LangManager.getString2(R.string.App_0321_D20));

        ((TextView)findViewById(R.id.tv_four_flag)).setText(LangManager.getString2(R.string.App_0321_D21));

        ((TextView)findViewById(R.id.tv_five_flag)).setText(LangManager.getString2(R.string.App_0321_D22));

        ((TextView)findViewById(R.id.tv_six_flag)).setText(LangManager.getString2(R.string.App_0321_D23));

        ((TextView)findViewById(R.id.tv_seven_flag)).setText(LangManager.getString2(R.string.App_0321_D15));
        ((TextView)findViewById(R.id.tv_seven)).setText(LangManager.getString2(R.string.App_0321_D16));
        ((TextView)findViewById(R.id.tv_seven_ex)).setText(LangManager.getString2(R.string.App_0321_D17));

        ((TextView)findViewById(R.id.tv_second)).setText(nextLabel);
        ((TextView)findViewById(R.id.tv_third)).setText(nextLabel);
        ((TextView)findViewById(R.id.tv_four)).setText(nextLabel);
        ((TextView)findViewById(R.id.tv_five)).setText(nextLabel);
        ((TextView)findViewById(R.id.tv_six)).setText(nextLabel);

        // Panel one advances through tv_first itself. tv_second to tv_six below all show the
        // shared nextLabel and each moves one panel forward, so the panels are walked in order
        // from first to seven with no step back.
        findViewById(R.id.tv_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to FTAutoTrack before the panel swap, as it is in every
                // handler here.
                FTAutoTrack.trackViewOnClick(view);
                
                findViewById(R.id.rly_first).setVisibility(View.GONE);
                findViewById(R.id.rly_second).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.tv_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                
                findViewById(R.id.rly_second).setVisibility(View.GONE);
                findViewById(R.id.rly_third).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.tv_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                
                findViewById(R.id.rly_third).setVisibility(View.GONE);
                findViewById(R.id.rly_four).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.tv_four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                
                findViewById(R.id.rly_four).setVisibility(View.GONE);
                findViewById(R.id.rly_five).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.tv_five).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                
                findViewById(R.id.rly_five).setVisibility(View.GONE);
                findViewById(R.id.rly_six).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.tv_six).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                
                findViewById(R.id.rly_six).setVisibility(View.GONE);
                findViewById(R.id.rly_seven).setVisibility(View.VISIBLE);
            }
        });

        // The last panel does not dismiss the dialog; closing it is up to confirmListener.
        findViewById(R.id.tv_seven).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });

        // Works like tv_seven but forwards to extraListener, also without dismissing.
        findViewById(R.id.tv_seven_ex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                if (extraListener != null) {
                    extraListener.onClick(view);
                }
            }
        });


        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first Back event is consumed; repeats of a held key (repeat count above
                // zero) return false and go to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sets a background by exact match on languageCode: "zh-cn" picks cnID, "en-ww" picks enId and
     * "ko-kr" picks korourceId. A null layout returns early, and any other code leaves the
     * background unchanged. The constructor only stores those three codes, so one branch applies
     * for every non-null layout.
     */
    private void setLayoutBackground(RelativeLayout layout, int cnID, int enId, int korourceId) {
        if (layout == null) return;
        if (TextUtils.equals(languageCode, "zh-cn")) {
            layout.setBackgroundResource(cnID);
        } else if (TextUtils.equals(languageCode, "en-ww")) {
            layout.setBackgroundResource(enId);
        } else if (TextUtils.equals(languageCode, "ko-kr")) {
            layout.setBackgroundResource(korourceId);
        }
    }

    /**
     * Replaces both listeners at once; passing null for either one makes its button do nothing
     * beyond tracking.
     */
    public void setListeners(View.OnClickListener confirmListener, View.OnClickListener extraListener) {
        this.confirmListener = confirmListener;
        this.extraListener = extraListener;
    }

}
