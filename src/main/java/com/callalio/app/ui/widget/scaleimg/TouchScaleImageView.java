/*
 * An ImageView that draws its drawable only through a matrix and lets the user pinch-zoom, pan and
 * tap it. onMeasure records the view size and, while the zoom is still 1, calls fitImage to place
 * the image and record its base content size. Touch events pass through handleTouch. The
 * ScaleGestureDetector turns pinches into matrix scaling via ScaleListener, and one-finger moves
 * translate the matrix. After each change, clampToBounds pulls the translation back into range.
 * The matrix, currentScale, contentWidth/contentHeight and touchMode are shared by all of these
 * steps.
 */
package com.callalio.app.ui.widget.scaleimg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.ft.sdk.FTAutoTrack;

@SuppressLint("AppCompatCustomView")
public class TouchScaleImageView extends ImageView {

    /**
     * Size from the latest measure spec, in pixels. fitImage and the bounds logic read it.
     */
    int viewWidth;
    int viewHeight;
    /**
     * Size at which the image was last handled in onMeasure, so the refit runs only when the size
     * actually changes.
     */
    int lastWidth;
    int lastHeight;

    protected Matrix matrix;
    float[] matrixValues;
    ScaleGestureDetector scaleDetector;
    Context context;

    /**
     * 0 when idle, 1 during a one-finger drag, 2 once a pinch has begun. Only mode 1 lets
     * ACTION_MOVE pan the image.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    PointF startPoint = new PointF();
    float minZoom = 1f;
    float maxZoom = 3f;
    private int touchSlop;

    /**
     * Size of the fitted image at zoom 1. Multiplying it by currentScale gives the on-screen
     * content size used for dragging and clamping.
     */
    protected float contentWidth;
    protected float contentHeight;

    /**
     * Zoom relative to the fitted size, kept between minZoom and maxZoom by ScaleListener.
     * onMeasure refits only while it is exactly 1.
     */
    protected float currentScale = 1f;

    protected boolean touchable = true;

    private boolean blackBackground = false;

    public void setScaleCallback(ScaleCallback scaleCallback) {
    }

    public interface ScaleCallback {
    }

    public TouchScaleImageView(Context paramContext) {
        super(paramContext);
        initialize(paramContext);
    }

    public TouchScaleImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initialize(paramContext);
    }

    public TouchScaleImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initialize(paramContext);
    }

    /**
     * Returns false when not touchable, so the event goes on to other handlers.
     */
    private boolean handleTouch(View paramView, MotionEvent paramMotionEvent) {
        FTAutoTrack.trackViewOnTouch(paramView, paramMotionEvent);
        if (!touchable) {
            return false;
        } else {
            // The detector sees every event first, so a pinch can begin here and set touchMode to
            // 2 before the switch runs.
            this.scaleDetector.onTouchEvent(paramMotionEvent);
            PointF localPointF = new PointF(paramMotionEvent.getX(), paramMotionEvent.getY());
            switch (paramMotionEvent.getAction()) {
                default:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    this.touchMode = 0;
                    break;
                case MotionEvent.ACTION_DOWN:
                    this.lastPoint.set(localPointF);
                    this.startPoint.set(this.lastPoint);
                    this.touchMode = 1;
                    break;
                case MotionEvent.ACTION_UP:
                    this.touchMode = 0;
                    // A tap is a release within touchSlop of the down point on both axes. For
                    // example, with a slop of 8, a drift of 5 on x and 3 on y still clicks.
                    int dx = (int) Math.abs(localPointF.x - this.startPoint.x);
                    int dy = (int) Math.abs(localPointF.y - this.startPoint.y);
                    if (dx < this.touchSlop && dy < this.touchSlop && !isTapBlocked(localPointF.x, localPointF.y))
                        performClick();

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.touchMode != 1)
                        break;
                    float moveX = localPointF.x - this.lastPoint.x;
                    float moveY = localPointF.y - this.lastPoint.y;
                    // Movement along an axis is dropped when the zoomed content fits inside the
                    // view on that axis.
                    moveX = dragOffset(moveX, this.viewWidth, this.contentWidth * this.currentScale);
                    moveY = dragOffset(moveY, this.viewHeight, this.contentHeight * this.currentScale);
                    this.matrix.postTranslate(moveX, moveY);
                    clampToBounds();
                    this.lastPoint.set(localPointF.x, localPointF.y);
                    break;
            }

            // The matrix is reapplied and the view redrawn for every handled event, even when
            // nothing moved.
            this.setImageMatrix(this.matrix);
            this.invalidate();
            return true;
        }

    }

    /**
     * Shared by all constructors. It sets MATRIX scale type with an identity matrix, so the
     * drawable's placement comes only from this matrix.
     */
    private void initialize(Context paramContext) {
        super.setClickable(true);
        this.context = paramContext;
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.scaleDetector = new ScaleGestureDetector(paramContext, new TouchScaleImageView.ScaleListener());
        this.matrix = new Matrix();
        this.matrixValues = new float[9];
        this.setImageMatrix(this.matrix);
        this.setScaleType(ScaleType.MATRIX);
        this.setOnTouchListener((view, motionEvent) -> handleTouch(view, motionEvent));
    }

    /**
     * Scales uniformly so the whole image fits, then centres it. The content size is recovered
     * from the offsets. Example: a 200x100 image in a 400x400 view gives a scale of min(2, 4) = 2,
     * offsets of 0 and 100, and content of 400x200.
     */
    protected void fitImage(Drawable paramDrawable) {
        int intrinsicWidth = paramDrawable.getIntrinsicWidth();
        int intrinsicHeight = paramDrawable.getIntrinsicHeight();
        float imageWidth = intrinsicWidth;
        float imageHeight = intrinsicHeight;
        float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        matrix.setScale(scale, scale);
        float offsetY = (viewHeight - imageHeight * scale) / 2.0f;
        float offsetX = (viewWidth - scale * imageWidth) / 2.0f;
        matrix.postTranslate(offsetX, offsetY);
        contentWidth = (viewWidth - offsetX * 2.0f);
        contentHeight = (viewHeight - offsetY * 2.0f);
        this.setImageMatrix(this.matrix);
    }

    /**
     * Lets subclasses veto a click at the given view coordinates. The default lets every tap
     * through.
     */
    protected boolean isTapBlocked(float x, float y) {
        return false;
    }

    /**
     * Indices 2 and 5 of the matrix values are the x and y translations. Each is shifted back into
     * the range allowed by getBoundsCorrection.
     */
    void clampToBounds() {
        this.matrix.getValues(this.matrixValues);
        float dx = getBoundsCorrection(this.matrixValues[2], this.viewWidth, this.contentWidth * this.currentScale);
        float dy = getBoundsCorrection(this.matrixValues[5], this.viewHeight, this.contentHeight * this.currentScale);
        if ((dx != 0.0F) || (dy != 0.0F))
            this.matrix.postTranslate(dx, dy);

    }

    float dragOffset(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0.0F : delta;
    }

    /**
     * Content smaller than the view may sit anywhere from 0 to viewSize - contentSize. Larger
     * content must cover the view, so its offset must lie between viewSize - contentSize and 0.
     * The method returns the shift to the nearest end of that range. Example: a view of 400 and
     * content of 600 allow -200..0, so an offset of 50 gets a correction of -50.
     */
    float getBoundsCorrection(float offset, float viewSize, float contentSize) {
        float minOffset;
        float maxOffset;
        if (contentSize <= viewSize) {
            maxOffset = viewSize - contentSize;
            minOffset = 0.0F;
        } else {
            minOffset = viewSize - contentSize;
            maxOffset = 0.0F;
        }
        return offset < minOffset ? -offset + minOffset : offset > maxOffset ? -offset + maxOffset : 0.0F;
    }

    /**
     * Hook called after each pinch step, once the matrix has been scaled and clamped.
     */
    protected void onZoomChanged() {
    }

    protected void onDraw(Canvas paramCanvas) {
        if (blackBackground)
            paramCanvas.drawColor(Color.BLACK);

        super.onDraw(paramCanvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Runs only on a real, non-zero size change. A zoomed image keeps its matrix and is only
        // clamped to the new bounds.
        if ((lastWidth != viewWidth || lastHeight != viewHeight) && viewWidth != 0 && viewHeight != 0) {
            lastHeight = viewHeight;
            lastWidth = viewWidth;
            if (currentScale == 1.0F) {
                Drawable drawable = getDrawable();
                // Without a drawable that has a known intrinsic size there is nothing to fit, and
                // the clamp below is skipped as well.
                if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0)
                    return;

                fitImage(drawable);
            }

            clampToBounds();
        }
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Converts each pinch step into a matrix scale and keeps currentScale in sync with the matrix.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector paramScaleGestureDetector) {
            float factor = paramScaleGestureDetector.getScaleFactor();
            float previousScale = currentScale;
            currentScale *= factor;
            // When the product passes a limit, the step factor is recomputed so the zoom lands
            // exactly on it. For example, at 2.5 with a max of 3, a factor of 1.5 would give 3.75,
            // so the factor becomes 3/2.5 = 1.2.
            if (currentScale > maxZoom) {
                currentScale = maxZoom;
                factor = maxZoom / previousScale;
            } else if (currentScale < minZoom) {
                currentScale = minZoom;
                factor = minZoom / previousScale;
            }
            // While the zoomed content still fits the view on either axis, scaling pivots on the
            // view centre; otherwise it pivots on the fingers' focus point.
            if (contentWidth * currentScale <= viewWidth || contentHeight * currentScale <= viewHeight)
                matrix.postScale(factor, factor, viewWidth / 2, viewHeight / 2);

            else
                matrix.postScale(factor, factor, paramScaleGestureDetector.getFocusX(), paramScaleGestureDetector.getFocusY());

            clampToBounds();
            onZoomChanged();
            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector paramScaleGestureDetector) {
            // Mode 2 stops ACTION_MOVE from panning until a new ACTION_DOWN sets mode 1.
            touchMode = 2;
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector paramScaleGestureDetector) {
            super.onScaleEnd(paramScaleGestureDetector);
        }
    }
}
