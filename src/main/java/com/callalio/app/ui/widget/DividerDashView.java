/*
 * A view that draws one dashed line through its middle, either horizontal or vertical. The
 * constructor reads dash length, gap, thickness, colour and orientation from the DividerView
 * styleable into one stroke Paint with a DashPathEffect. onDraw picks the direction by comparing
 * orientation with defaultOrientation, and setLineColor recolours that Paint and redraws.
 */
package com.callalio.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callalio.app.R;

/**
 * 可以虚线的分割线
 */

@SuppressLint("AppCompatCustomView")
public class DividerDashView extends View {

    /**
     * Static and shared by every instance, and onDraw compares against it, so changing it changes
     * which instances draw horizontally.
     */
    public static int defaultOrientation = 0;
    private int orientation;
    private Paint linePaint;

    public DividerDashView(Context context) {
        this(context, null);
    }

    public DividerDashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerDashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int stripSize, spaceSize, mDashThickness, lineColor;
        // Attributes are read by index 0 to 4, so they must match the order of the DividerView
        // styleable.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        try {
            // Defaults are a 5 px dash, a 5 px gap, 3 px thickness and black.
            stripSize = a.getDimensionPixelSize(0, 5);
            spaceSize = a.getDimensionPixelSize(1, 5);
            mDashThickness = a.getDimensionPixelSize(2, 3);
            lineColor = a.getColor(3, Color.BLACK);
            orientation = a.getInt(4, defaultOrientation);
        } finally {
            // recycle is in finally so the TypedArray is returned even if a read throws.
            a.recycle();
        }
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(mDashThickness);
        // {stripSize, spaceSize} alternates on and off lengths; with the defaults that is a 5 px
        // dash then a 5 px gap, starting at phase 0.
        linePaint.setPathEffect(new DashPathEffect(new float[]{stripSize, spaceSize}, 0));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == defaultOrientation) {
            // The stroke is centred on y = height / 2, e.g. a 10 px tall view gives y = 5,
            // spanning the full width.
            float startY = getHeight() * 0.5f;
            canvas.drawLine(0, startY, getWidth(), startY, linePaint);
        } else {
            float startX = getWidth() * 0.5f;
            canvas.drawLine(startX, 0, startX, getHeight(), linePaint);
        }
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }


}
