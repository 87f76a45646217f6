/*
 * Keeps a group of charts panned and zoomed together with one main chart by copying the main
 * chart's touch matrix into each visible chart after every gesture event. Gesture start resets a
 * velocity tracker, marks the gesture as started and notes whether the touch began inside the left
 * or right bounds. Translate events then use that state to report drags, viewport changes and a
 * one-time onReachedStart when panning near the first x entry. Gesture end syncs once more and
 * clears the bounds flag.
 */
package app.chart;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class ChartGestureSync implements OnChartGestureListener {
    private BarLineChartBase chart;
    private Chart[] charts;
    /**
     * Optional listener; every callback call in this class is skipped when it is null. onDragged
     * receives a null event with zero deltas when a gesture ends.
     */
    public interface ChartGestureCallback{
        void onReachedStart();
        void onViewPortChanged(BarLineChartBase mainChart);
        void onDragged(MotionEvent me, float dX, float dY);
    }

    private ChartGestureCallback callback;

    private VelocityTracker velocityTracker = null;

    private RectF leftBounds;
    private RectF rightBounds;

    /**
     * Set at gesture start when the touch point lies in either bounds rectangle, where a null
     * rectangle counts as not containing it; cleared at gesture end.
     */
    private boolean gestureInBounds = false;

    public void setLeftBounds(RectF bounds){
        this.leftBounds = bounds;
    }
    public void setRightBounds(RectF bounds){
        this.rightBounds = bounds;
    }

    /**
     * Copies all nine values of the main chart's touch matrix, so each visible chart ends with the
     * same scale, translation and perspective. Hidden charts keep their own matrix until a sync
     * runs while they are visible. Passing true to refresh also redraws the chart.
     */
    public void syncCharts(){
        Matrix srcMatrix;
        Matrix dstMatrix;
        float[] srcVals = new float[9];
        float[] dstVals = new float[9];
        srcMatrix= chart.getViewPortHandler().getMatrixTouch();
        srcMatrix.getValues(srcVals);

        for (Chart mChart : charts) {
            if(mChart.getVisibility() == View.VISIBLE) {
                dstMatrix = mChart.getViewPortHandler().getMatrixTouch();
                dstMatrix.getValues(dstVals);
                dstVals[Matrix.MSCALE_X] = srcVals[Matrix.MSCALE_X];
                dstVals[Matrix.MSKEW_X] = srcVals[Matrix.MSKEW_X];
                dstVals[Matrix.MTRANS_X] = srcVals[Matrix.MTRANS_X];
                dstVals[Matrix.MSKEW_Y] = srcVals[Matrix.MSKEW_Y];
                dstVals[Matrix.MSCALE_Y] = srcVals[Matrix.MSCALE_Y];
                dstVals[Matrix.MTRANS_Y] = srcVals[Matrix.MTRANS_Y];
                dstVals[Matrix.MPERSP_0] = srcVals[Matrix.MPERSP_0];
                dstVals[Matrix.MPERSP_1] = srcVals[Matrix.MPERSP_1];
                dstVals[Matrix.MPERSP_2] = srcVals[Matrix.MPERSP_2];
                dstMatrix.setValues(dstVals);
                mChart.getViewPortHandler().refresh(dstMatrix, mChart, true);
            }
        }
    }


    public ChartGestureSync(BarLineChartBase chart, Chart... charts) {
        this.chart = chart;
        this.charts = charts;
    }

    public ChartGestureSync(ChartGestureCallback callback, BarLineChartBase chart, Chart... charts) {
        this(chart, charts);
        this.callback = callback;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // The tracker is obtained once and cleared on later gestures, so its velocity only
        // reflects movement from the current gesture.
        if(velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }else{
            velocityTracker.clear();
        }
        velocityTracker.addMovement(me);
        gestureStarted = true;
        syncCharts();

        if(leftBounds != null && leftBounds.contains(me.getX(), me.getY()) || rightBounds != null && rightBounds.contains(me.getX(), me.getY())){
            gestureInBounds = true;
        }else{
            gestureInBounds = false;
        }
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncCharts();
        if(callback != null){
            callback.onDragged(null, 0,0);
        }
        gestureInBounds = false;

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        syncCharts();
    }

    /**
     * True from each gesture start until a translate sees zero x velocity or onReachedStart has
     * fired, so onReachedStart is sent at most once per gesture.
     */
    boolean gestureStarted = false;
    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
                             float velocityY) {
        syncCharts();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        if(callback != null){
            callback.onViewPortChanged(chart);
        }
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        if(callback != null){

            if(velocityTracker != null){
                velocityTracker.addMovement(me);
                // Units of 1000 give velocity in pixels per second; a zero x velocity clears
                // gestureStarted, so the start check below is skipped for the rest of this
                // gesture.
                velocityTracker.computeCurrentVelocity(1000);
                if(velocityTracker.getXVelocity() == 0){
                    //如果速度是0，可能启动只是点了一下，这种情况不算有效的操作
                    gestureStarted = false;
                }
            }

            if(gestureStarted) {
                // A positive dX drags toward lower x. Example: with xChartMin 0, a lowest visible
                // index of 2 or less triggers the callback.
                if (dX > 0 && chart.getLowestVisibleXIndex() <= chart.getXChartMin() + 2) { //剩两个图也要提前加数据
                    gestureStarted = false;
                    callback.onReachedStart();
                }
            }

            if(gestureInBounds){
                callback.onDragged(me, dX, dY);

            }
            callback.onViewPortChanged(chart);
        }
        syncCharts();

        // Highlights are cleared on every chart in the group after panning, whether visible or
        // not.
        for(Chart c : charts){
            c.highlightValue(null);
        }
    }
}
