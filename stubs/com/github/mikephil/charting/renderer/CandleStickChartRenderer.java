/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws candles: a shadow line from low to high and a body from open to close, coloured by
 * rising, falling or flat. Used where the app's own K-line candle renderer is not available.
 */
public class CandleStickChartRenderer extends LineScatterCandleRadarRenderer {

    protected CandleDataProvider mChart;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) return;
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    private static int pick(int color, ICandleDataSet set, int index) {
        return color == ColorTemplate.COLOR_NONE ? set.getColor(index) : color;
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barSpace = dataSet.getBarSpace();
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
        int last = (int) Math.ceil(dataSet.getEntryCount() * Math.max(0f, Math.min(1f, mAnimator.getPhaseX())));
        float[] shadow = new float[4];
        float[] body = new float[4];
        for (int j = 0; j < last; j++) {
            CandleEntry e = dataSet.getEntryForIndex(j);
            int x = e.getXIndex();
            if (x < mMinX || x > mMaxX) continue;
            float open = e.getOpen();
            float close = e.getClose();
            int color = open > close ? pick(dataSet.getDecreasingColor(), dataSet, j)
                    : open < close ? pick(dataSet.getIncreasingColor(), dataSet, j)
                    : pick(dataSet.getNeutralColor(), dataSet, j);

            shadow[0] = x;
            shadow[1] = e.getHigh() * phaseY;
            shadow[2] = x;
            shadow[3] = e.getLow() * phaseY;
            trans.pointValuesToPixel(shadow);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(dataSet.getShadowColorSameAsCandle() ? color : pick(dataSet.getShadowColor(), dataSet, j));
            c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);

            if (!dataSet.getShowCandleBar()) continue;
            body[0] = x - 0.5f + barSpace;
            body[1] = Math.max(open, close) * phaseY;
            body[2] = x + 0.5f - barSpace;
            body[3] = Math.min(open, close) * phaseY;
            trans.pointValuesToPixel(body);
            mRenderPaint.setColor(color);
            if (open == close) {
                c.drawLine(body[0], body[1], body[2], body[1], mRenderPaint);
            } else {
                mRenderPaint.setStyle(open > close ? dataSet.getDecreasingPaintStyle() : dataSet.getIncreasingPaintStyle());
                c.drawRect(body[0], Math.min(body[1], body[3]), body[2], Math.max(body[1], body[3]), mRenderPaint);
            }
        }
    }

    /**
     * An empty body in this stub, unlike MPAndroidChart, which writes each candle's value above it
     * when the data set has value drawing enabled.
     */
    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) return;
        for (Highlight high : indices) {
            ICandleDataSet set = candleData.getDataSetByIndex(Math.max(high.getDataSetIndex(), 0));
            if (set == null || !set.isHighlightEnabled()) continue;
            CandleEntry e = set.getEntryForXIndex(high.getXIndex());
            if (e == null || e.getXIndex() != high.getXIndex()) continue;
            float y = Float.isNaN(high.getTouchYValue()) ? (e.getLow() + e.getHigh()) / 2f : high.getTouchYValue();
            float[] pts = new float[]{high.getXIndex(), y * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            drawHighlightLines(c, pts, set);
        }
    }
}
