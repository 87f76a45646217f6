/*
 * Crosshair marker whose content is an image stretched to a width the caller gives. Content
 * refresh does nothing, and both offsets are zero, so the draw position is used unshifted.
 */
package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callalio.app.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

public class MyHMarkerView extends MarkerView {

    private ImageView markerImage;
    private float value;
    private DecimalFormat formatter = new DecimalFormat("#0.00");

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

    public MyHMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerImage = (ImageView) findViewById(R.id.marker_tv);
    }

    public void setData(float val) {
        value = val;
    }

    /**
     * The marker_tv view must sit inside a LinearLayout, or the cast throws. Call this before
     * measure so the new width takes effect in layout.
     */
    public void setTvWidth(int width) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) markerImage.getLayoutParams();
        params.width = width;
        markerImage.setLayoutParams(params);
    }
}
