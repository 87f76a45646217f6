/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.PointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts with axes (line, bar, candle, combined): two y axes with their renderers and
 * transformers, the x axis, zoom/drag by touch, and the draw order of axes, data, highlight,
 * values and markers.
 */
@SuppressWarnings("rawtypes")
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    protected int mMaxVisibleCount = 100;
    protected boolean mAutoScaleMinMaxEnabled = false;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected float mMinOffset = 15.f;
    private boolean mCustomViewPortEnabled = false;

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch());

        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));

        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;

        calcModulus();
        mXAxisRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);
        if (mRenderer != null) mRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);

        // With auto scale on, this stub recomputes the y ranges and offsets on every draw, while
        // the library does so only when the lowest or highest visible x index has changed since
        // the previous draw.
        if (mAutoScaleMinMaxEnabled) {
            calcMinMax();
            calculateOffsets();
        }

        drawGridBackground(canvas);

        if (mAxisLeft.isEnabled()) mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        if (mAxisRight.isEnabled()) mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        if (mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);

        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null) mRenderer.drawData(canvas);
        if (valuesToHighlight() && mRenderer != null) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(clipRestoreCount);

        if (!mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (!mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);

        if (mRenderer != null) mRenderer.drawExtras(canvas);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        if (mRenderer != null) mRenderer.drawValues(canvas);

        drawMarkers(canvas);
        drawDescription(canvas);
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    protected void prepareOffsetMatrix() {
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        if (mRenderer != null) mRenderer.initBuffers();
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mData.getXValMaximumLength(), mData.getXVals());
        // The library also recomputes the legend from the new data at this point, which this stub
        // does not do.
        calculateOffsets();
    }

    /** Axis ranges from the data (only the visible part with auto scale). */
    @Override
    protected void calcMinMax() {
        if (mAutoScaleMinMaxEnabled) mData.calcMinMax(getLowestVisibleXIndex(), getHighestVisibleXIndex());
        else mData.calcMinMax(0, 0);

        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));

        mXChartMin = 0f;
        mXChartMax = mData.getXVals().size() - 1;
        mDeltaX = Math.abs(mXChartMax - mXChartMin);
        updateXAxisRange();
    }

    protected void updateXAxisRange() {
        mXAxis.mAxisMaximum = mXChartMax;
        mXAxis.mAxisMinimum = mXChartMin;
        mXAxis.mAxisRange = mDeltaX;
    }

    /** Content rectangle: room for the axis labels plus the extra offsets, at least mMinOffset. */
    @Override
    public void calculateOffsets() {
        if (!mCustomViewPortEnabled) {
            float offsetLeft = getExtraLeftOffset();
            float offsetRight = getExtraRightOffset();
            float offsetTop = getExtraTopOffset();
            float offsetBottom = getExtraBottomOffset();

            if (mAxisLeft.needsOffset()) offsetLeft += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
            if (mAxisRight.needsOffset()) offsetRight += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());

            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float xlabelheight = mXAxis.mLabelRotatedHeight + mXAxis.getYOffset();
                if (mXAxis.getPosition() == XAxisPosition.BOTTOM) {
                    offsetBottom += xlabelheight;
                } else if (mXAxis.getPosition() == XAxisPosition.TOP) {
                    offsetTop += xlabelheight;
                } else if (mXAxis.getPosition() == XAxisPosition.BOTH_SIDED) {
                    offsetBottom += xlabelheight;
                    offsetTop += xlabelheight;
                }
            }

            // Unlike the library, this stub adds no room for a legend to these offsets before the
            // minimum offset is applied.
            float minOffset = Utils.convertDpToPixel(mMinOffset);
            mViewPortHandler.restrainViewPort(
                    Math.max(minOffset, offsetLeft), Math.max(minOffset, offsetTop),
                    Math.max(minOffset, offsetRight), Math.max(minOffset, offsetBottom));
        }
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    /** How many x labels to step over so that they do not overlap at the current zoom. */
    protected void calcModulus() {
        if (mXAxis == null || !mXAxis.isEnabled()) return;
        if (!mXAxis.isAxisModulusCustom()) {
            float[] values = new float[9];
            mViewPortHandler.getMatrixTouch().getValues(values);
            float width = mViewPortHandler.contentWidth() * values[Matrix.MSCALE_X];
            // A scaled content width of zero or less gives a label step of 1 here, whereas the
            // library divides by that width without this check.
            mXAxis.mAxisLabelModulus = width <= 0 ? 1
                    : (int) Math.ceil((mData.getXValCount() * mXAxis.mLabelRotatedWidth) / width);
        }
        if (mXAxis.mAxisLabelModulus < 1) mXAxis.mAxisLabelModulus = 1;
    }

    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        if (mDrawBorders) c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
    }

    /** Pixel position of the entry (x index, value) on the axis of its data set. */
    @Override
    public float[] getMarkerPosition(Entry e, Highlight highlight) {
        IDataSet set = dataSetOf(highlight);
        AxisDependency dep = set == null ? AxisDependency.LEFT : set.getAxisDependency();
        // For bar charts the library shifts x by the group and bar spacing and takes y from the
        // stacked range of the highlight, but this stub uses the entry's own index and value for
        // every chart type.
        float[] pts = new float[]{e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
        getTransformer(dep).pointValuesToPixel(pts);
        return pts;
    }

    /** The data set a highlight points at (in combined data: the part by data index). */
    protected IDataSet dataSetOf(Highlight h) {
        if (mData == null || h == null) return null;
        ChartData data = mData;
        if (mData instanceof CombinedData) {
            List<ChartData<?>> parts = ((CombinedData) mData).getAllData();
            if (h.getDataIndex() < 0 || h.getDataIndex() >= parts.size()) return null;
            data = parts.get(h.getDataIndex());
        }
        return data.getDataSetByIndex(h.getDataSetIndex());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) return false;
        return mChartTouchListener.onTouch(this, event);
    }

    @Override
    public void computeScroll() {
        if (mChartTouchListener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener) mChartTouchListener).computeScroll();
        }
    }

    /** Zooms by the factors around the pixel point. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        Matrix save = mViewPortHandler.zoom(scaleX, scaleY, x, -y);
        mViewPortHandler.refresh(save, this, false);
        calculateOffsets();
        postInvalidate();
    }

    public void fitScreen() {
        Matrix save = mViewPortHandler.fitScreen();
        mViewPortHandler.refresh(save, this, false);
        calculateOffsets();
        postInvalidate();
    }

    /** The smallest zoom allowed, e.g. 3 means at most a third of the x range is shown. */
    public void setScaleMinima(float scaleX, float scaleY) {
        mViewPortHandler.setMinimumScaleX(scaleX);
        mViewPortHandler.setMinimumScaleY(scaleY);
    }

    /** At most this many x indexes are shown at a time. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        float xScale = mDeltaX / maxXRange;
        mViewPortHandler.setMinimumScaleX(xScale);
    }

    /** At least this many x indexes are shown at a time. */
    public void setVisibleXRangeMinimum(float minXRange) {
        float xScale = mDeltaX / minXRange;
        mViewPortHandler.setMaximumScaleX(xScale);
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        mViewPortHandler.setMinMaxScaleX(mDeltaX / minXRange, mDeltaX / maxXRange);
    }

    /** Scrolls so that the given x index is at the left edge. */
    public void moveViewToX(final float xIndex) {
        // When the chart already has its size, the library posts this job to the view's message
        // queue, whereas this stub runs it at once.
        runWhenSized(new Runnable() {
            @Override
            public void run() {
                float[] pts = new float[]{xIndex, 0f};
                getTransformer(AxisDependency.LEFT).pointValuesToPixel(pts);
                mViewPortHandler.centerViewPort(new float[]{pts[0], mViewPortHandler.offsetTop()}, BarLineChartBase.this);
            }
        });
    }

    /** Runs the view port change now, or once the chart has a size. */
    protected void runWhenSized(Runnable job) {
        if (mViewPortHandler.hasChartDimens()) job.run();
        else mJobs.add(job);
    }

    /** Fixed offsets (pixels) of the content; the automatic offsets are no longer computed. */
    public void setViewPortOffsets(final float left, final float top, final float right, final float bottom) {
        mCustomViewPortEnabled = true;
        post(new Runnable() {
            @Override
            public void run() {
                mViewPortHandler.restrainViewPort(left, top, right, bottom);
                prepareOffsetMatrix();
                prepareValuePxMatrix();
            }
        });
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    @Override
    public Transformer getTransformer(AxisDependency which) {
        return which == AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setMaxVisibleValueCount(int count) {
        this.mMaxVisibleCount = count;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.mScaleXEnabled = enabled;
        this.mScaleYEnabled = enabled;
    }

    /** True when zooming works along at least one axis. */
    public boolean isScaleEnabled() {
        return mScaleXEnabled || mScaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Border width in dp. */
    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    /** Border width in pixels. */
    public void setBorderWidthPx(float width) {
        mBorderPaint.setStrokeWidth(width);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    /** Smallest offset of the content from each edge, in dp. */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDragOffsetX(float offset) {
        mViewPortHandler.setDragOffsetX(offset);
    }

    public void setDragOffsetY(float offset) {
        mViewPortHandler.setDragOffsetY(offset);
    }

    public boolean hasNoDragOffset() {
        return mViewPortHandler.hasNoDragOffset();
    }

    /** Recomputes the y ranges from the visible entries on every draw. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public boolean isAutoScaleMinMaxEnabled() {
        return mAutoScaleMinMaxEnabled;
    }

    /** The value (x index, y value) at a pixel on the given axis. */
    public PointD getValuesByTouchPoint(float x, float y, AxisDependency axis) {
        return getTransformer(axis).getValuesByTouchPoint(x, y);
    }

    public float getYValueByTouchPoint(float x, float y, AxisDependency axis) {
        return (float) getValuesByTouchPoint(x, y, axis).y;
    }

    /**
     * The highlight at a pixel: the nearest x index, the first data set (in combined data the
     * first part) that has an entry there with highlighting on, and the touch y with its value
     * on that set's axis. Null without data or when nothing can be highlighted there.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getXValCount() <= 0) return null;
        float[] pts = new float[]{x, y};
        mLeftAxisTransformer.pixelsToValue(pts);
        int xIndex = Math.round(pts[0]);
        if (xIndex < 0) xIndex = 0;
        if (xIndex >= mData.getXValCount()) xIndex = mData.getXValCount() - 1;

        List<ChartData> parts = new ArrayList<ChartData>();
        if (mData instanceof CombinedData) parts.addAll(((CombinedData) mData).getAllData());
        else parts.add(mData);

        // Among the data sets that have an entry at this x index, the library picks the one whose
        // value lies closest to the touch y, but this stub returns the first match in data and
        // data set order.
        for (int d = 0; d < parts.size(); d++) {
            ChartData part = parts.get(d);
            for (int s = 0; s < part.getDataSetCount(); s++) {
                IDataSet set = part.getDataSetByIndex(s);
                if (set == null || !set.isHighlightEnabled() || !set.isVisible()) continue;
                Entry e = set.getEntryForXIndex(xIndex);
                if (e == null || e.getXIndex() != xIndex) continue;
                Highlight h = new Highlight(xIndex, e.getVal(), d, s);
                h.setTouchY(y);
                h.setTouchYValue(getYValueByTouchPoint(x, y, set.getAxisDependency()));
                return h;
            }
        }
        return null;
    }

    /** First x index at (or right of) the left content edge. */
    @Override
    public int getLowestVisibleXIndex() {
        float[] pts = new float[]{mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        getTransformer(AxisDependency.LEFT).pixelsToValue(pts);
        return (pts[0] <= 0) ? 0 : (int) Math.ceil(pts[0]);
    }

    /** Last x index at (or left of) the right content edge. */
    @Override
    public int getHighestVisibleXIndex() {
        float[] pts = new float[]{mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        getTransformer(AxisDependency.LEFT).pixelsToValue(pts);
        int count = mData == null ? 0 : mData.getXValCount();
        return (pts[0] >= count) ? count - 1 : (int) pts[0];
    }

    public boolean isFullyZoomedOut() {
        return mViewPortHandler.isFullyZoomedOut();
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(AxisDependency axis) {
        return axis == AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public boolean isInverted(AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    public void setRendererRightYAxis(YAxisRenderer rendererRightYAxis) {
        mAxisRendererRight = rendererRightYAxis;
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    public static final int PAINT_GRID_BACKGROUND = 4;
}
