/*
 * Chart for a secondary pane that swaps in labeled axis classes and draws its own crosshair labels
 * in place of the library's marker view. init replaces the default axes and renderers once the
 * base class has built them, and the overridden getters return the labeled types so callers can
 * configure them directly. For each highlight, drawMarkers places a content-wide horizontal marker
 * and a value label at the touch height, plus a date label below the plot. The date is read from
 * helper.getExtraItems() at the highlighted index.
 */
package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.chart.LabeledXAxis;
import app.chart.LabeledXAxisRenderer;
import app.chart.LabeledYAxis;
import app.chart.LabeledYAxisRenderer;

import app.kline.data.IndicatorSeries;
import app.kline.data.KlineChartData;

public class MyCombinedChartX extends CombinedChart {

    private MyHMarkerView hMarker;
    private MyLeftMarkerView leftMarker;//左侧的平行于y轴的marker，marker上面显示竖直方向的数值
    private MyBottomMarkerView bottomMarker;
    private KlineChartData helper;

    /**
     * Does not call super, so the library's own marker view never appears on this chart.
     * Highlights outside the data range, the animated part or the content bounds are skipped by
     * the checks below.
     */
    @Override
    protected void drawMarkers(Canvas canvas) {

        if (mDrawMarkerViews && valuesToHighlight()) {
            for (int i = 0; i < mIndicesToHighlight.length; i++) {
                Highlight highlight = mIndicesToHighlight[i];
                int xIndex = highlight.getXIndex();
                mIndicesToHighlight[i].getDataSetIndex();

                // deltaX is the last valid x index: the axis range, or the x count minus one when
                // there is no axis.
                float deltaX = mXAxis != null ? mXAxis.mAxisRange : (mData == null ? 0 : mData.getXValCount()) - 1f;

                if (xIndex <= deltaX && xIndex <= deltaX * mAnimator.getPhaseX()) {

                    Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);

                    if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex())
                        continue;

                    float[] pos = getMarkerPosition(e, highlight);
                    // check bounds
                    if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                        continue;
                    }
                    //水平方向
                    if (hMarker != null) {
                        // The horizontal marker is stretched to the content width before
                        // measuring, laid out at that width and drawn from contentLeft, centred on
                        // the touch y.
                        float width = mViewPortHandler.contentWidth();
                        hMarker.refreshContent(e, mIndicesToHighlight[i]);
                        hMarker.setTvWidth((int) width);
                        hMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        hMarker.layout(0, 0,
                                (int) width,
                                hMarker.getMeasuredHeight());
                        hMarker.draw(canvas, mViewPortHandler.contentLeft(), mIndicesToHighlight[i].getTouchY() - hMarker.getHeight() / 2);
                    }

                    //竖直方向
                    float yVal = 0;
                    if (leftMarker != null) {
                        // The label shows the y value at the touch point, drawn against the left
                        // content edge and centred on the touch.
                        yVal = mIndicesToHighlight[i].getTouchYValue();
                        leftMarker.setData(yVal);
                        leftMarker.refreshContent(e, mIndicesToHighlight[i]);

                        leftMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        leftMarker.layout(0, 0,
                                leftMarker.getMeasuredWidth(),
                                leftMarker.getMeasuredHeight());

                        leftMarker.draw(canvas, mViewPortHandler.contentLeft(), mIndicesToHighlight[i].getTouchY() - leftMarker.getHeight() / 2);
                    }

                    if (bottomMarker != null) {
                        // The date is the label of the indicator series at the highlighted index,
                        // so the extra items must be indexed like the chart's x values.
                        String date = ((IndicatorSeries) helper.getExtraItems().get(mIndicesToHighlight[i].getXIndex())).label;
                        bottomMarker.setData(date);
                        bottomMarker.refreshContent(e, mIndicesToHighlight[i]);

                        bottomMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        bottomMarker.layout(0, 0,
                                bottomMarker.getMeasuredWidth(),
                                bottomMarker.getMeasuredHeight());


                        // Centred under the highlight with no clamping, so near either edge part
                        // of the label can fall outside the content area.
                        bottomMarker.draw(canvas, pos[0] - bottomMarker.getWidth() / 2, mViewPortHandler.contentBottom());
                    }

                }
            }
        }

    }

    public MyCombinedChartX(Context context) {
        super(context);
    }

    public MyCombinedChartX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCombinedChartX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * super.init() builds the viewport and both transformers first. The labeled axes and their
     * renderers are then created over those same objects and replace the defaults; the x renderer
     * uses the left-axis transformer.
     */
    @Override
    protected void init() {
        super.init();

        mXAxis = new LabeledXAxis();

        mAxisLeft = new LabeledYAxis(YAxis.AxisDependency.LEFT);

        mXAxisRenderer = new LabeledXAxisRenderer(mViewPortHandler, (LabeledXAxis) mXAxis,
                mLeftAxisTransformer, MyCombinedChartX.this);

        mAxisRendererLeft = new LabeledYAxisRenderer(mViewPortHandler, (LabeledYAxis) mAxisLeft,
                mLeftAxisTransformer);

        mAxisRight = new LabeledYAxis(YAxis.AxisDependency.RIGHT);

        mAxisRendererRight = new LabeledYAxisRenderer(mViewPortHandler, (LabeledYAxis) mAxisRight,
                mRightAxisTransformer);




    }

    /**
     * The casts hold because init installs LabeledYAxis and LabeledXAxis instances in place of the
     * defaults.
     */
    @Override
    public LabeledYAxis getAxisLeft() {
        return (LabeledYAxis) super.getAxisLeft();
    }

    @Override
    public LabeledYAxis getAxisRight() {
        return (LabeledYAxis) super.getAxisRight();
    }

    @Override
    public LabeledXAxis getXAxis() {
        return (LabeledXAxis) super.getXAxis();
    }

}
