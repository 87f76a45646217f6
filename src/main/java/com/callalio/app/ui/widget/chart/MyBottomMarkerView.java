package com.callalio.app.ui.widget.chart;

import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MyBottomMarkerView extends MarkerView {
    private TextView markerText;
    private String content;

    /**
     * A null context and layout 0 are passed, and markerText is never assigned.
     */
    protected MyBottomMarkerView() {
        super(null, 0);
    }
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Shows whatever text setData last supplied, regardless of which entry is highlighted.
        markerText.setText(content);
    }

    public void setData(String content) {
        this.content = content;
    }

    @Override
    public int getXOffset(float xpos) {
        // Zero offsets place the marker's top-left corner at the highlighted position.
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }
}
