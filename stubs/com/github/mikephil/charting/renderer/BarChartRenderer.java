/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws bar data sets as rectangles from zero to the value, one slot per x index (several sets
 * share the slot side by side).
 */
public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    protected Paint mShadowPaint;
    protected final RectF mBarRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        mHighlightPaint.setAlpha(120);
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * An empty body in this stub, unlike MPAndroidChart, which builds a bar buffer for each data
     * set here; this stub works out each bar's rectangle while drawing instead.
     */
    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set, i);
        }
    }

    /** The value rectangle of one bar: slot of the x index (share of set index), zero to value. */
    protected void prepareBarRect(IBarDataSet dataSet, int dataSetIndex, int setCount, BarEntry e, RectF out) {
        float barSpace = dataSet.getBarSpace();
        float slot = 1f - barSpace;
        float width = slot / Math.max(setCount, 1);
        float left = e.getXIndex() - 0.5f + barSpace / 2f + width * dataSetIndex;
        float value = e.getVal() * mAnimator.getPhaseY();
        // This stub draws one rectangle from the single value, unlike MPAndroidChart, which draws
        // each segment of a stacked entry as its own rectangle.
        out.set(left, Math.max(value, 0f), left + width, Math.min(value, 0f));
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        int setCount = mChart.getBarData().getDataSetCount();
        boolean single = dataSet.getColors().size() == 1;
        mRenderPaint.setStyle(Paint.Style.FILL);
        if (single) mRenderPaint.setColor(dataSet.getColor());
        int last = (int) Math.ceil(dataSet.getEntryCount() * Math.max(0f, Math.min(1f, mAnimator.getPhaseX())));
        for (int j = 0; j < last; j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            if (Float.isNaN(e.getVal())) continue;
            if (e.getXIndex() < mMinX - 1 || e.getXIndex() > mMaxX + 1) continue;
            prepareBarRect(dataSet, index, setCount, e, mBarRect);
            trans.rectValueToPixel(mBarRect);
            if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) continue;
            if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) break;
            if (mChart.isDrawBarShadowEnabled()) {
                mShadowPaint.setColor(dataSet.getBarShadowColor());
                c.drawRect(mBarRect.left, mViewPortHandler.contentTop(), mBarRect.right, mViewPortHandler.contentBottom(), mShadowPaint);
            }
            if (!single) mRenderPaint.setColor(dataSet.getColor(j));
            drawBar(c, mBarRect, mRenderPaint);
        }
    }

    /** Draws one bar (pixels); subclasses change the shape. */
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        c.drawRect(bar, paint);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        List<IBarDataSet> dataSets = barData.getDataSets();
        float offset = Utils.convertDpToPixel(4.5f);
        for (int i = 0; i < dataSets.size(); i++) {
            IBarDataSet dataSet = dataSets.get(i);
            if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0) continue;
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            for (int j = 0; j < dataSet.getEntryCount(); j++) {
                BarEntry e = dataSet.getEntryForIndex(j);
                if (e.getXIndex() < mMinX || e.getXIndex() > mMaxX || Float.isNaN(e.getVal())) continue;
                prepareBarRect(dataSet, i, dataSets.size(), e, mBarRect);
                trans.rectValueToPixel(mBarRect);
                float x = mBarRect.centerX();
                if (!mViewPortHandler.isInBoundsX(x)) continue;
                // This stub always puts the text above a positive bar and below a negative one,
                // unlike MPAndroidChart, which also lets the chart's draw-value-above-bar setting
                // move it inside the bar.
                float y = e.getVal() >= 0 ? mBarRect.top - offset : mBarRect.bottom + offset + Utils.calcTextHeight(mValuePaint, "8");
                drawValue(c, dataSet.getValueFormatter(), e.getVal(), e, i, x, y, dataSet.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        int setCount = barData.getDataSetCount();
        for (Highlight high : indices) {
            int index = high.getDataSetIndex();
            IBarDataSet set = barData.getDataSetByIndex(index);
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXIndex(high.getXIndex());
            if (e == null || e.getXIndex() != high.getXIndex()) continue;
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            prepareBarRect(set, index, setCount, e, mBarRect);
            mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(mBarRect);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }
}
