/*
 * A line chart that replaces the stock axes with labeled X and Y axes and draws three marker views
 * for each highlight. One marker sits under the plot at the highlighted x, one just left of the
 * content area and one just right of it, both at the highlighted y. Their text comes from
 * markerSource's extra items, looked up by the highlight's x index: minValue goes to the left
 * marker, stepValue to the right and label to the bottom. setHighlightValue swaps in a single
 * highlight and redraws, which runs drawMarkers again. The axis getters return the labeled types
 * that init installs.
 */
package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

import app.chart.LabeledXAxis;
import app.chart.LabeledXAxisRenderer;
import app.chart.LabeledYAxis;
import app.chart.LabeledYAxisRenderer;

import app.kline.data.IndicatorSeries;
import app.kline.data.KlineChartData;

public class MyLineChart extends LineChart
{
    private MyBottomMarkerView bottomMarker;
    private MyLeftMarkerView leftMarker;
    private MyRightMarkerView rightMarker;
    /**
     * Per-x-index extra items that feed the three markers; drawMarkers draws nothing while this is
     * null.
     */
    private KlineChartData markerSource;

    @Override // com.github.mikephil.charting.charts.Chart
    protected void drawMarkers(Canvas canvas) {
        // Nothing is drawn when markers are disabled, there is no highlight, or the marker views
        // or their source are not set, so the marker fields are only touched once they exist.
        if (!this.mDrawMarkerViews || !valuesToHighlight() || this.markerSource == null
                || this.leftMarker == null || this.rightMarker == null || this.bottomMarker == null) {
            return;
        }
        // Walks every highlight in mIndicesToHighlight; a highlight that fails any check below is
        // skipped and the loop moves on.
        int i = 0;
        while (true) {
            Highlight[] highlightArr = this.mIndicesToHighlight;
            if (i >= highlightArr.length) {
                return;
            }
            Highlight highlight = highlightArr[i];
            int xIndex = highlight.getXIndex();
            int dataSetIndex = this.mIndicesToHighlight[i].getDataSetIndex();
            AxisBase axisBase = this.mXAxis;
            // Uses the X axis range when an X axis exists; otherwise the x-value count minus one,
            // or -1 with no data. For example, 50 x values and no axis give 49.
            float lastXIndex = axisBase != null ? axisBase.mAxisRange : (this.mData == null ? 0.0f : ((LineData) this.mData).getXValCount()) - 1.0f;
            // Also skips highlights beyond the part revealed by the X animation phase: with
            // lastXIndex 49 and phase 0.5, only x indices up to 24 pass.
            if (xIndex <= lastXIndex && xIndex <= lastXIndex * this.mAnimator.getPhaseX()) {
                Entry entryForHighlight = this.mData.getEntryForHighlight(this.mIndicesToHighlight[i]);
                // The entry must exist and sit at the same x index as the highlight, or no marker
                // is drawn.
                if (entryForHighlight != null && entryForHighlight.getXIndex() == this.mIndicesToHighlight[i].getXIndex()) {
                    float[] markerPosition = getMarkerPosition(entryForHighlight, highlight);
                    if (this.mViewPortHandler.isInBounds(markerPosition[0], markerPosition[1])) {
                        // Expects getExtraItems to hold an IndicatorSeries at every x index that
                        // can be highlighted.
                        float minValue = ((IndicatorSeries) this.markerSource.getExtraItems().get(this.mIndicesToHighlight[i].getXIndex())).minValue;
                        float stepValue = ((IndicatorSeries) this.markerSource.getExtraItems().get(this.mIndicesToHighlight[i].getXIndex())).stepValue;
                        String label = ((IndicatorSeries) this.markerSource.getExtraItems().get(this.mIndicesToHighlight[i].getXIndex())).label;
                        // Values are pushed before refreshContent; MyRightMarkerView's
                        // refreshContent formats the stored value, so this order is needed there.
                        this.leftMarker.setData(minValue);
                        this.rightMarker.setData(stepValue);
                        this.bottomMarker.setData(label);
                        this.leftMarker.refreshContent(entryForHighlight, this.mIndicesToHighlight[i]);
                        this.rightMarker.refreshContent(entryForHighlight, this.mIndicesToHighlight[i]);
                        this.bottomMarker.refreshContent(entryForHighlight, this.mIndicesToHighlight[i]);
                        // UNSPECIFIED measure specs let each marker size to its own content. Layout must follow, or getWidth and getHeight used for
                        // placement would be zero.
                        this.leftMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        this.leftMarker.layout(0, 0, this.leftMarker.getMeasuredWidth(), this.leftMarker.getMeasuredHeight());
                        this.rightMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        this.rightMarker.layout(0, 0, this.rightMarker.getMeasuredWidth(), this.rightMarker.getMeasuredHeight());
                        this.bottomMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        this.bottomMarker.layout(0, 0, this.bottomMarker.getMeasuredWidth(), this.bottomMarker.getMeasuredHeight());
                        // The bottom marker is centred on the point's x with its top at the
                        // content bottom: for x 200 and width 60 it starts at 170. getWidth() / 2
                        // is integer division.
                        this.bottomMarker.draw(canvas, markerPosition[0] - (this.bottomMarker.getWidth() / 2), this.mViewPortHandler.contentBottom());
                        // The left marker's right edge touches the content's left edge, and it is
                        // centred vertically on the point.
                        this.leftMarker.draw(canvas, this.mViewPortHandler.contentLeft() - this.leftMarker.getWidth(), markerPosition[1] - (this.leftMarker.getHeight() / 2));
                        // The right marker starts at the content's right edge, centred vertically
                        // on the point.
                        this.rightMarker.draw(canvas, this.mViewPortHandler.contentRight(), markerPosition[1] - (this.rightMarker.getHeight() / 2));
                    }
                }
            }
            i++;
        }
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init because the renderers use the view-port handler and axis
        // transformers that super.init creates; the defaults it made are replaced here.
        this.mXAxis = new LabeledXAxis();
        this.mAxisLeft = new LabeledYAxis(YAxis.AxisDependency.LEFT);
        this.mXAxisRenderer = new LabeledXAxisRenderer(this.mViewPortHandler, (LabeledXAxis) this.mXAxis, this.mLeftAxisTransformer, this);
        this.mAxisRendererLeft = new LabeledYAxisRenderer(this.mViewPortHandler, (LabeledYAxis) this.mAxisLeft, this.mLeftAxisTransformer);
        this.mAxisRight = new LabeledYAxis(YAxis.AxisDependency.RIGHT);
        this.mAxisRendererRight = new LabeledYAxisRenderer(this.mViewPortHandler, (LabeledYAxis) this.mAxisRight, this.mRightAxisTransformer);
    }

    /**
     * With no data the highlights are cleared; otherwise exactly this one is kept, and invalidate
     * leads to drawMarkers.
     */
    public void setHighlightValue(Highlight highlight) {
        if (this.mData == null) {
            this.mIndicesToHighlight = null;
        } else {
            this.mIndicesToHighlight = new Highlight[]{highlight};
        }
        invalidate();
    }

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyLineChart(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override // com.github.mikephil.charting.charts.BarLineChartBase
    public LabeledYAxis getAxisLeft() {
        // The cast holds because init installs a LabeledYAxis on both sides.
        return (LabeledYAxis) super.getAxisLeft();
    }

    @Override // com.github.mikephil.charting.charts.BarLineChartBase
    public LabeledYAxis getAxisRight() {
        return (LabeledYAxis) super.getAxisRight();
    }

    @Override // com.github.mikephil.charting.charts.BarLineChartBase
    public LabeledXAxis getXAxis() {
        return (LabeledXAxis) super.getXAxis();
    }
}
