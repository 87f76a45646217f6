/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws line data sets as polylines (a NaN value breaks the line), with optional fill, circles
 * and values.
 */
public class LineChartRenderer extends LineScatterCandleRadarRenderer {

    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    /** The visible part of the set as runs of points without NaN, in pixels. */
    protected List<float[]> visibleRuns(ILineDataSet dataSet) {
        List<float[]> runs = new ArrayList<float[]>();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseX = Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));
        float phaseY = mAnimator.getPhaseY();
        int from = dataSet.getEntryIndex(Math.max(mMinX, 0), com.github.mikephil.charting.data.DataSet.Rounding.DOWN);
        int to = dataSet.getEntryIndex(mMaxX, com.github.mikephil.charting.data.DataSet.Rounding.UP);
        if (from < 0) from = 0;
        if (to < 0) to = dataSet.getEntryCount() - 1;
        int last = (int) Math.ceil(from + (to - from) * phaseX);
        last = Math.min(last, dataSet.getEntryCount() - 1);
        List<Float> cur = new ArrayList<Float>();
        for (int i = from; i <= last; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (Float.isNaN(e.getVal())) {
                addRun(runs, cur);
                cur = new ArrayList<Float>();
                continue;
            }
            cur.add((float) e.getXIndex());
            cur.add(e.getVal() * phaseY);
        }
        addRun(runs, cur);
        for (float[] r : runs) trans.pointValuesToPixel(r);
        return runs;
    }

    private static void addRun(List<float[]> runs, List<Float> cur) {
        if (cur.isEmpty()) return;
        float[] pts = new float[cur.size()];
        for (int i = 0; i < pts.length; i++) pts[i] = cur.get(i);
        runs.add(pts);
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        // Any mode other than STEPPED is drawn here as straight segments between points.
        // MPAndroidChart draws smooth curves for its cubic modes.
        boolean stepped = dataSet.getMode() == LineDataSet.Mode.STEPPED;

        for (float[] pts : visibleRuns(dataSet)) {
            Path line = new Path();
            line.moveTo(pts[0], pts[1]);
            for (int i = 2; i < pts.length; i += 2) {
                if (stepped) line.lineTo(pts[i], pts[i - 1]);
                line.lineTo(pts[i], pts[i + 1]);
            }

            if (dataSet.isDrawFilledEnabled() && pts.length >= 4) {
                float fillMin = dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart);
                float[] base = new float[]{0f, fillMin * mAnimator.getPhaseY()};
                mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(base);
                Path fill = new Path(line);
                fill.lineTo(pts[pts.length - 2], base[1]);
                fill.lineTo(pts[0], base[1]);
                fill.close();
                drawFill(c, fill, dataSet);
            }

            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(dataSet.getColor());
            c.drawPath(line, mRenderPaint);

            if (dataSet.isDrawCirclesEnabled()) drawCircles(c, dataSet, pts);
        }
        mRenderPaint.setPathEffect(null);
    }

    protected void drawFill(Canvas c, Path fill, ILineDataSet dataSet) {
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            int save = c.save();
            c.clipPath(fill);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
            c.restoreToCount(save);
        } else {
            int color = dataSet.getFillColor();
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor((dataSet.getFillAlpha() << 24) | (color & 0xffffff));
            c.drawPath(fill, p);
        }
    }

    protected void drawCircles(Canvas c, ILineDataSet dataSet, float[] pts) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        float radius = dataSet.getCircleRadius();
        float hole = Math.min(dataSet.getCircleHoleRadius(), radius / 2f);
        mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
        Drawable icon = dataSet instanceof LineDataSet ? ((LineDataSet) dataSet).mIcon : null;
        for (int i = 0; i < pts.length; i += 2) {
            float x = pts[i];
            float y = pts[i + 1];
            if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsY(y)) continue;
            mRenderPaint.setColor(dataSet.getCircleColor(i / 2));
            c.drawCircle(x, y, radius, mRenderPaint);
            if (icon != null) {
                int r = (int) hole;
                icon.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
                icon.draw(c);
            } else if (dataSet.isDrawCircleHoleEnabled()) {
                c.drawCircle(x, y, hole, mCirclePaintInner);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        // This stub has no limit on how many entries may be visible before values are drawn.
        // MPAndroidChart skips values when the entry count exceeds the chart's max visible count
        // scaled by the zoom.
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        List<ILineDataSet> dataSets = lineData.getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0) continue;
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            int offset = (int) (dataSet.getCircleRadius() * 1.75f);
            if (!dataSet.isDrawCirclesEnabled()) offset = offset / 2;
            for (int j = 0; j < dataSet.getEntryCount(); j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e.getXIndex() < mMinX || e.getXIndex() > mMaxX || Float.isNaN(e.getVal())) continue;
                float[] pt = new float[]{e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBounds(pt[0], pt[1])) continue;
                drawValue(c, dataSet.getValueFormatter(), e.getVal(), e, i, pt[0], pt[1] - offset, dataSet.getValueTextColor(j));
            }
        }
    }

    /**
     * Does nothing in this stub, unlike MPAndroidChart, whose line renderer draws the circles
     * here. In this stub, drawDataSet draws the circles together with each run of points.
     */
    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            int xIndex = high.getXIndex();
            float yVal = set.getYValForXIndex(xIndex);
            if (Float.isNaN(yVal)) continue;
            float[] pts = new float[]{xIndex, yVal * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            drawHighlightLines(c, pts, set);
        }
    }
}
