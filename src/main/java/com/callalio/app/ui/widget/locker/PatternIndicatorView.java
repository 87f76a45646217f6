/*
 * Draws a read-only 3 x 3 grid. updateState copies the cell list and error flag and requests a
 * redraw. onDraw paints each of the nine cells as a filled circle when hit and an outlined circle
 * otherwise. Colours are read from the theme and app resources once, at construction.
 */
package com.callalio.app.ui.widget.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.callalio.app.R;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeUtils;

/**
 * Small 3 x 3 preview of a pattern (e.g. the first one drawn while setting a gesture password):
 * the hit cells are filled, in the error colour when the pattern was rejected.
 */
public class PatternIndicatorView extends View {

    /**
     * One paint serves all nine circles; colour, style and stroke are set again for each cell.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int hitColor;
    private final int errorColor;
    /**
     * A private copy, so later changes to the caller's list do not alter the preview until the
     * next updateState.
     */
    private final List<Integer> hitList = new ArrayList<>();
    private boolean isError;

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    public PatternIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2);
        hitColor = ContextCompat.getColor(context, R.color.color_blue);
        errorColor = ContextCompat.getColor(context, R.color.btn_red_normal);
    }

    public int getHitColor() {
        return hitColor;
    }

    /** Shows hitList (cell indexes 0..8); null or empty shows no cell hit. */
    public void updateState(List<Integer> hitList, boolean isError) {
        this.hitList.clear();
        if (hitList != null) {
            this.hitList.addAll(hitList);
        }
        this.isError = isError;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid is a square sized by the shorter side; e.g. a 90 x 120 view gives cells of 30,
        // radius 7.5, and cell 4 centred at (45, 45).
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float radius = cell / 4f;
        for (int i = 0; i < 9; i++) {
            float cx = cell * (i % 3) + cell / 2f;
            float cy = cell * (i / 3) + cell / 2f;
            boolean hit = hitList.contains(i);
            paint.setColor(hit ? (isError ? errorColor : hitColor) : normalColor);
            paint.setStyle(hit ? Paint.Style.FILL : Paint.Style.STROKE);
            // The stroke is at least 1 px, so outlines stay visible in very small previews.
            paint.setStrokeWidth(Math.max(1f, radius / 4f));
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
