/*
 * A marker view that shows a stored float as a percentage. setData stores the value, and
 * refreshContent formats it with the DecimalFormat and adds "%".
 */
package com.callalio.app.ui.widget.chart;

import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

public class MyRightMarkerView extends MarkerView {
    private DecimalFormat format;
    private float value;
    private TextView valueView;

    /**
     * Zero offsets mean the marker is drawn exactly where the caller places it.
     */
    @Override // com.github.mikephil.charting.components.MarkerView
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override // com.github.mikephil.charting.components.MarkerView
    public int getYOffset(float ypos) {
        return 0;
    }

    @Override // com.github.mikephil.charting.components.MarkerView
    public void refreshContent(Entry entry, Highlight highlight) {
        // Scales by 100 first: 0.0125 becomes 1.25 before formatting, then gets "%".
        this.valueView.setText(this.format.format(this.value * 100.0f) + "%");
    }

    public void setData(float value) {
        this.value = value;
    }

    protected MyRightMarkerView() {
        super(null, 0);
    }
}
