/*
 * A marker view that shows one float, set through setData, in its marker_tv text view.
 * refreshContent writes that value as text, formatted with FormatUtils when a precision is set.
 * The zero offsets leave placement entirely to the caller.
 */
package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.FormatUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MyPriceMarkerView extends MarkerView {
    private int precision;
    private float value;
    private TextView valueView;

    @Override // com.github.mikephil.charting.components.MarkerView
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override // com.github.mikephil.charting.components.MarkerView
    public int getYOffset(float ypos) {
        return 0;
    }

    public MyPriceMarkerView(Context context, int layoutResource, int precision, int positon) {
        super(context, layoutResource);
        this.precision = precision;
        // The inflated layout must contain a view with id marker_tv.
        this.valueView = findViewById(R.id.marker_tv);
    }

    @Override // com.github.mikephil.charting.components.MarkerView
    public void refreshContent(Entry entry, Highlight highlight) {
        // With precision 0 the float is turned into text directly, so 1.5 shows as "1.5".
        if (precision != 0) {
            valueView.setText(FormatUtils.format(value, precision));
        } else {
            valueView.setText("" + value);
        }
    }

    public void setData(float value) {
        this.value = value;
    }
    public void setPrecision(int precision) {
        this.precision = precision;
    }
}
