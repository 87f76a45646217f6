/*
 * Computes a centred, card-shaped cutout for a camera overlay and draws short corner brackets
 * around it. buildMaskPath writes the cutout into maskRect and adds it to the given path.
 * getMaskBounds and onDraw read whatever rectangle that call last stored. setOrientation stores
 * the mode and requests a redraw.
 */
package com.callalio.app.ui.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.camera.AbstractOverlayView;

import theme.ThemeUtils;

/**
 * 身份证蒙板遮罩
 */

public class CardOverlayView extends AbstractOverlayView {

    /**
     * Holds the cutout in pixels; it stays all zero until buildMaskPath runs, so getMaskBounds
     * returns an empty Rect before then.
     */
    private RectF maskRect = new RectF();
    /**
     * 证件方向
     */
    private int orientation = 1;

    private Paint strokePaint;

    public CardOverlayView(Context context) {
        super(context);
    }

    public CardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void buildMaskPath(@NonNull Path maskPath, int width, int height) {
        int maskWidth = 0, maskHeight = 0, margin = 0;
        // Both cases give the same size; any other orientation leaves the width and height at 0,
        // collapsing the cutout to a point at the centre.
        switch (orientation) {
            case 1:
                margin = CommUtils.dpToPx(15);
                maskWidth = width - margin * 2;
                // Keeps a 345:220 width-to-height ratio; at 1080 px wide with a 45 px margin,
                // maskWidth is 990 and maskHeight is 990 * 220 / 345 = 631.3, truncated to 631.
                maskHeight = (int) (maskWidth * 1f * 220 / 345);
                break;
            case 2:
                margin = CommUtils.dpToPx(15);
                maskWidth = width - margin * 2;
                maskHeight = (int) (maskWidth * 1f * 220 / 345);
                break;
        }
        final int left = (width - maskWidth) / 2;
        final int top = (height - maskHeight) / 2;
        final int right = width - left;
        // Right and bottom mirror left and top, so the rectangle stays centred; with a 1920 px
        // height, top is (1920 - 631) / 2 = 644 and bottom 1276, so it is 632 px tall.
        final int bottom = height - top;
        maskRect.set(left, top, right, bottom);
        // Zero corner radii make this a plain rectangle.
        maskPath.addRoundRect(maskRect, 0, 0, Path.Direction.CW);
    }

    @Override
    public Rect getMaskBounds() {
        Rect rect = new Rect();
        // Each call returns a new Rect with every edge rounded to the nearest integer.
        maskRect.round(rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int length = CommUtils.dpToPx(15);
        if (maskRect != null) {
            // The paint is made on the first draw and reused afterwards.
            if (strokePaint == null) {
                strokePaint = new Paint();
                strokePaint.setColor(ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue));
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(3f);
            }
            //左下
            canvas.drawRect(maskRect.left - 2, maskRect.bottom, maskRect.left + length, maskRect.bottom + 2, strokePaint);
            // Each corner is one horizontal and one vertical bar, 15 dp long and 2 px thick,
            // placed just outside the cutout edges so they frame it without covering it.
            canvas.drawRect(maskRect.left - 2, maskRect.bottom - length, maskRect.left, maskRect.bottom, strokePaint);
            //左上
            canvas.drawRect(maskRect.left - 2, maskRect.top - 2, maskRect.left + length, maskRect.top, strokePaint);
            canvas.drawRect(maskRect.left - 2, maskRect.top, maskRect.left, maskRect.top + length, strokePaint);
            //右上
            canvas.drawRect(maskRect.right - length, maskRect.top - 2, maskRect.right + 2, maskRect.top, strokePaint);
            canvas.drawRect(maskRect.right, maskRect.top, maskRect.right + 2, maskRect.top + length, strokePaint);
            //右下
            canvas.drawRect(maskRect.right - length, maskRect.bottom, maskRect.right + 2, maskRect.bottom + 2, strokePaint);
            canvas.drawRect(maskRect.right, maskRect.bottom - length, maskRect.right + 2, maskRect.bottom, strokePaint);
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }
}
