/*
 * A chart marker that shows the text last passed to setData, ignoring the highlighted entry, with
 * zero offsets on both axes.
 */
package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.callalio.app.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MyBottomMarkerView extends MarkerView {
    private TextView markerText;
    private String content;

    public MyBottomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = (TextView) findViewById(R.id.marker_tv);
    }
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry is not read; content stays null until setData runs.
        markerText.setText(content);
    }

    public void setData(String content) {
        this.content = content;
    }

    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }
}
