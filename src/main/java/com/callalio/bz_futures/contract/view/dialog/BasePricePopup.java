/*
 * Shows a bottom sheet where the user switches between two base-price tabs, market and fair, and
 * then confirms. The choice lives in the public marketSelected flag. refreshTabs paints both tabs
 * and the info text from that flag, swapping the selected and unselected styles between them.
 * setMarketFlag loads the flag from one of two stored preferences and may run before the views
 * exist; in that case the refreshTabs call inside onCreate applies it later. Confirm notifies the
 * listener and dismisses, and nothing here writes the flag back to storage.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import app.storage.SpUtils;
import app.resource.LangManager;
import listener.DialogClickListener;
import theme.ThemeUtils;

public class BasePricePopup extends BottomPopupView {

    private TextView marketView;
    private TextView fairView;
    private TextView infoView;
    private DialogClickListener confirmListener;

    /**
     * Style values are resolved once in onCreate from theme attributes and resources, then reused
     * by every refreshTabs call.
     */
    private int unselectedTextColor;

    private Typeface selectedTypeface;
    private Typeface unselectedTypeface;
    private int unselectedBackground;
    private int buyPaddingLarge;
    private int selectedTextColor;
    private String marketLabel;
    private int sellPaddingLarge;
    private String fairLabel;
    private int buyPaddingSmall;
    private int selectedBackground;
    private int sellPaddingSmall;
    /**
     * True selects the market tab, and market is the default when nothing has been loaded.
     */
    public boolean marketSelected = true;

    public BasePricePopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Casts the context to Activity, so the popup must be built with an Activity context. It
     * returns without dismissing when the context is null, and otherwise posts dismiss to the main
     * thread.
     */
    public void dismissOnUiThread() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_base_price;
    }

    /**
     * Returns early before onCreate has bound the views; checking marketView covers all three
     * because they are assigned together. Exactly one tab gets the selected colour, background and
     * typeface, and infoView shows that tab's label.
     */
    public void refreshTabs() {
        if (marketView != null) {
            marketView.setTextColor(marketSelected ? selectedTextColor : unselectedTextColor);
            marketView.setBackgroundResource(marketSelected ? selectedBackground : unselectedBackground);
            marketView.setTypeface(marketSelected ? selectedTypeface : unselectedTypeface);
            fairView.setTextColor(marketSelected ? unselectedTextColor : selectedTextColor);
            fairView.setBackgroundResource(marketSelected ? unselectedBackground : selectedBackground);
            fairView.setTypeface(marketSelected ? unselectedTypeface : selectedTypeface);
            infoView.setText(marketSelected ? marketLabel : fairLabel);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Removes whatever super.onCreate placed in the container, so the layout inflated next is
        // the only content.
        bottomPopupContainer.removeAllViews();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_base_price, bottomPopupContainer, true);
        marketView = contentView.findViewById(R.id.tv_market);
        fairView = contentView.findViewById(R.id.tv_fair);
        infoView = contentView.findViewById(R.id.tv_info);

        marketLabel = LangManager.getString2(R.string.App_0828_D4);
        fairLabel = LangManager.getString2(R.string.App_0828_D3);
        selectedBackground = R.drawable.bg_color_primary_light_hover_r4;
        unselectedBackground = R.drawable.bg_color_fill_0_r4;
        selectedTextColor = ThemeUtils.getThemeColor(getContext(), R.attr.color_text_0);
        unselectedTextColor = ThemeUtils.getThemeColor(getContext(), R.attr.color_text_3);
        selectedTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_extra_bold);
        unselectedTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);
        buyPaddingSmall = AppUtils.getTradeSideValue(getContext(), true, 1);
        sellPaddingSmall = AppUtils.getTradeSideValue(getContext(), false, 1);
        buyPaddingLarge = AppUtils.getTradeSideValue(getContext(), true, 8);
        sellPaddingLarge = AppUtils.getTradeSideValue(getContext(), false, 8);

        // Applies a flag that setMarketFlag stored before the views existed.
        refreshTabs();

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                dismissOnUiThread();
            }
        });


        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // The listener runs before dismiss, so it can read marketSelected while the popup
                // is still shown.
                if (confirmListener != null) {
                    confirmListener.onClick();
                }
                dismiss();
            }
        });

        contentView.findViewById(R.id.tv_market).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // Tapping the tab that is already selected does nothing, which avoids a redundant
                // repaint.
                if (!marketSelected) {
                    marketSelected = true;
                    refreshTabs();
                }
            }
        });

        contentView.findViewById(R.id.tv_fair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                if (marketSelected) {
                    marketSelected = false;
                    refreshTabs();
                }
            }
        });
    }

    public void setConfirmClickL(DialogClickListener listener) {
        confirmListener = listener;
    }

    /**
     * Reads the stored choice from a separate preference key for each market kind, defaulting to
     * market (true) when the key is absent. It repaints only if the views already exist.
     */
    public void setMarketFlag(boolean isHyMarket) {
        if (isHyMarket) {
            marketSelected = SpUtils.getDefault().getBooleanOr("sp_hy_base_price", true);
        } else {
            marketSelected = SpUtils.getDefault().getBooleanOr("sp_base_price", true);
        }
        refreshTabs();
    }
}
