/*
 * Bottom popup that lets the user choose between a market and a fair base price, shown as two
 * toggling options plus an info line that follows the choice. marketSelected holds the choice:
 * setMarketFlag loads it from stored preferences, the two option views flip it, and
 * refreshSelection repaints both options from it. Styles and views are set up in onCreate, so
 * repainting has a visible effect only after that. Confirm runs the registered callback and then
 * dismisses; the close icon dismisses through the UI thread.
 */
package com.callalio.app.ui.dialog.drv;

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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppConstants;
import app.storage.SpUtils;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import listener.ConfirmClickListener;

public class BasePricePopup extends BottomPopupView {

    private TextView marketView;
    private TextView fairView;
    private TextView infoView;
    private ConfirmClickListener confirmCallback;
    /**
     * True means market and false means fair; market is the default until setMarketFlag or a tap
     * changes it.
     */
    public boolean marketSelected=true;
    private String marketLabel;
    private String fairLabel;
    private int selectedBackground;
    private int unselectedBackground;
    private int selectedTextColor;
    private int unselectedTextColor;
    private Typeface selectedTypeface;
    private Typeface unselectedTypeface;
    private int paddingSmallStart;
    private int paddingSmallEnd;
    private int paddingLargeStart;
    private int paddingLargeEnd;

    public BasePricePopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Posts dismiss to the UI thread, so it can be called from a background thread. The context is
     * cast to Activity, so the popup must be built with one; a null context makes this a no-op.
     */
    public void dismissAsync() {
        Context context = getContext();
        if(context == null){
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                dismiss();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
    /**
     * 刷新选项选中状态
     */
    public void refreshSelection() {
        // The views exist only after onCreate, so an earlier call (for example from setMarketFlag)
        // changes nothing on screen; onCreate repaints from marketSelected later.
        if (marketView != null) {
            // The two options always get opposite styles: with marketSelected true the market view
            // gets the selected background, color and bold face, the fair view gets the muted
            // ones, and the info line shows the market label.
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

        // Clears the container before inflating with attach set to true, so the inflated layout is
        // its only child.
        bottomPopupContainer.removeAllViews();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.popup_base_price, bottomPopupContainer, true);
        marketView = root.findViewById(R.id.tv_market);
        fairView = root.findViewById(R.id.tv_fair);
        infoView = root.findViewById(R.id.tv_info);

        marketLabel = AppUtils.translate(AppConstants.BASE_PRICE_MARKET_INFO);
        fairLabel = AppUtils.translate(AppConstants.BASE_PRICE_FAIR_INFO);

        // 初始化静态资源
        selectedBackground = R.drawable.bg_color_primary_light_hover_r4;
        unselectedBackground = R.drawable.bg_color_fill_0_r4;
        selectedTextColor = AppUtils.getThemeColor(getContext(), R.attr.color_text_0);
        unselectedTextColor = AppUtils.getThemeColor(getContext(), R.attr.color_text_3);
        selectedTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_extra_bold);
        unselectedTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);

        paddingSmallStart = CommUtils.getPriceColor(getContext(),true,1);
        paddingSmallEnd = CommUtils.getPriceColor(getContext(),false,1);

        paddingLargeStart = CommUtils.getPriceColor(getContext(),true,8);
        paddingLargeEnd = CommUtils.getPriceColor(getContext(),false,8);

        // Runs only after every style field is set; before that the colors would still be 0 and
        // the typefaces null. It also applies any value setMarketFlag stored before the popup was
        // created.
        refreshSelection();

        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                dismissAsync();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                // The callback runs while the popup is still showing and can read marketSelected;
                // dismiss follows whether or not a callback is set.
                if(confirmCallback != null){
                    confirmCallback.onConfirm();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        root.findViewById(R.id.tv_market).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                // Tapping the option that is already selected is ignored; only a change triggers a
                // repaint.
                if (!marketSelected) {
                    marketSelected = true;
                    refreshSelection();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        root.findViewById(R.id.tv_fair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                if (marketSelected) {
                    marketSelected = false;
                    refreshSelection();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Loads the saved choice from the default preference store: sp_hy_base_price when isHy is
     * true, otherwise sp_base_price, both falling back to market when unset. Nothing in this class
     * writes those keys.
     */
    public void setMarketFlag(boolean isHy){
        if(isHy){
            marketSelected = SpUtils.getDefault().getBooleanOr("sp_hy_base_price",true);
        }
        else {
            marketSelected = SpUtils.getDefault().getBooleanOr("sp_base_price",true);
        }
        refreshSelection();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_base_price;
    }





    /**
     * Replaces any earlier listener; null makes confirm only dismiss.
     */
    public void setConfirmClickL(ConfirmClickListener l){
        this.confirmCallback = l;
    }

}
