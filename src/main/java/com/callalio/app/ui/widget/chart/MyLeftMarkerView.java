/*
 * Crosshair value label. setData stores a number, refreshContent writes it into marker_tv with the
 * configured precision, and the chart then measures and draws it. The chart sets the background
 * and text colour for each highlight.
 */
package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.DecimalUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MyLeftMarkerView extends MarkerView {

    private TextView valueText;
    private float value;
    private int precision;

    public MyLeftMarkerView(Context context, int layoutResource, int precision) {
        super(context, layoutResource);
        this.precision = precision;
        valueText = (TextView) findViewById(R.id.marker_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A non-zero precision formats through DecimalUtils with that many places. Zero prints the
        // float's own string form, e.g. 1234.5f becomes "1234.5".
        if (precision != 0) {
            valueText.setText(DecimalUtils.format(Float.valueOf(value), precision));
        } else {
            valueText.setText("" + value);
        }
    }

    /**
     * Despite the name, this takes a drawable resource id and applies it to the text view rather
     * than to the marker itself.
     */
    @Override
    public void setBackgroundColor(int resId) {
        valueText.setBackgroundResource(resId);
    }

    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }

    public void setData(float val) {
        value = val;
    }

    public void setTextColor(int color) {
        valueText.setTextColor(color);
    }

    /**
     * Takes effect on the next refreshContent.
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }
}
