/*
 * Draws a path and moves a bitmap along it. Each onDraw places the bitmap at the current distance,
 * turned to face along the path, then advances distance by step and calls invalidate for the next
 * frame. Once distance reaches the path length, the bitmap is drawn with the last transform and
 * the animation stops.
 */
package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

public class TimeLineView extends View {
    private Bitmap bitmap;
    private int pivotX;
    private int pivotY;
    private Paint paint;
    private Path path;
    private PathMeasure pathMeasure;
    private float pathLength;
    private float[] position;
    private float[] tangent;
    private Matrix matrix;
    private float distance;
    private double step;
    public TimeLineView(Context context) {
        super(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path != null && paint != null) {
            canvas.drawPath(path,paint);
            if (distance < pathLength) {
                // Fills position with the point and tangent with the direction at the current
                // distance along the path.
                pathMeasure.getPosTan(distance, position, tangent);
                matrix.reset();
                // Moves the pivot to the origin, rotates by the tangent angle, then moves to the
                // path point, so the pivot lands on the path. A tangent of (0, 1) gives 90
                // degrees.
                matrix.postTranslate(-pivotX, -pivotY);
                float degree = (float) (Math.atan2(tangent[1],tangent[0]) * 180.0 / Math.PI);
                matrix.postRotate(degree);
                matrix.postTranslate(position[0],position[1]);
                canvas.drawBitmap(bitmap,matrix,null);
                // For a path of length 100 and a step of 10, the bitmap moves over 10 frames.
                distance += step;
                invalidate();
            } else {
                // The matrix keeps the transform from the last moving frame, so the bitmap stays
                // where it stopped.
                canvas.drawBitmap(bitmap,matrix,null);
            }
        }
    }
}
