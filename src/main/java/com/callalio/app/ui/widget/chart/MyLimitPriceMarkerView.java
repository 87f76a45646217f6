/*
 * Label for one pending limit order, showing its side, quantity and price. A second layout shows
 * the quantity with a close icon for the clicked state. MyCombinedChart reuses a single instance,
 * calling setColors and then setContent for each order before measuring and drawing it, so each
 * call resets every text, visibility and colour it touches.
 */
package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.UiUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MyLimitPriceMarkerView extends MarkerView {

    private int defaultColor;
    private TextView secondNumText;
    private TextView priceText;
    private TextView numText;
    private TextView sideText;
    private View contentLayout;
    private View lineView;
    private ImageView closeIcon;
    private int limitMode;
    /**
     * Content comes from setContent, so the library refresh does nothing.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

    }
    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }

    public MyLimitPriceMarkerView(Context context, int layoutResource, int limitMode) {
        super(context, layoutResource);
        defaultColor = UiUtils.getDefaultColor();
        this.limitMode = limitMode;
        lineView = findViewById(R.id.v_line);
        contentLayout = findViewById(R.id.ll_content);
        sideText = (TextView) findViewById(R.id.tv_side);
        numText = (TextView) findViewById(R.id.tv_num);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        secondNumText = (TextView) findViewById(R.id.tv_num_second);
        priceText = (TextView) findViewById(R.id.tv_price);
    }

    /**
     * Both quantity views get the same text, and isClickTr picks which one is visible. True hides
     * numText and shows secondNumText with the close icon; false shows only numText.
     */
    public void setContent(String side, String num, String price, boolean isClickTr) {
        sideText.setText(side);
        numText.setText(num);
        secondNumText.setText(num);
        priceText.setText(price);
        if (isClickTr) {
            numText.setVisibility(View.GONE);
            closeIcon.setVisibility(View.VISIBLE);
            secondNumText.setVisibility(View.VISIBLE);
        } else {
            numText.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.GONE);
            secondNumText.setVisibility(View.GONE);
        }
    }

    /**
     * mutate() gives these backgrounds their own state, so recolouring one label does not change
     * other views that share the same drawable. Both backgrounds must be GradientDrawables or the
     * casts throw. borderColor draws a 1dp outline, fills the quantity badges and colours the side
     * and price text.
     */
    public void setColors(int borderColor, int bgColor) {
        GradientDrawable drawable = (GradientDrawable) contentLayout.getBackground().mutate();
        drawable.setStroke(UiUtils.dp2px(1f), borderColor );
        GradientDrawable drawable2 = (GradientDrawable) numText.getBackground().mutate();
        drawable2.setColor(borderColor);
        secondNumText.setBackgroundColor(borderColor);
        sideText.setTextColor(borderColor);
        priceText.setTextColor(borderColor);
    }
}
