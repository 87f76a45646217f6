/*
 * Turns touches into an ordered list of cell indexes. ACTION_DOWN resets the state and starts a
 * pattern, and each DOWN or MOVE runs hitTest, which appends at most one new cell per event. UP or
 * CANCEL hands the listener a copy of the list and posts clearAction, which a new DOWN or a detach
 * removes again. onDraw reads hitList, isError, drawing and the finger position that the touch
 * path writes. Colours from a LockerDecorator apply only when build() runs.
 */
package com.callalio.app.ui.widget.locker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.callalio.app.R;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeUtils;

/**
 * 3 x 3 gesture-password pad. The finger joins cells (indexes 0..8, row by row) with a line; each
 * new cell is reported, the finished pattern is reported when the finger lifts, and one second
 * later the pattern is cleared (reported too). updateStatus(true) paints the shown pattern in the
 * error colour until it is cleared.
 */
public class PatternLockerView extends View {

    /**
     * Delay between the finger lifting and the automatic clear; a new touch within it cancels the
     * clear.
     */
    private static final long CLEAR_DELAY_MS = 1000;

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> hitList = new ArrayList<>();
    /**
     * A single Runnable instance, so removeCallbacks finds the same object that postDelayed
     * posted.
     */
    private final Runnable clearAction = this::clearPattern;
    private int normalColor;
    private int hitColor;
    private int errorColor;
    private LockerDecorator decorator;
    private OnPatternChangeListener listener;
    private boolean isError;
    private float fingerX;
    private float fingerY;
    /**
     * True from DOWN until UP or CANCEL; only then is the trailing line to the finger drawn.
     */
    private boolean drawing;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2);
        hitColor = ContextCompat.getColor(context, R.color.color_blue);
        errorColor = ContextCompat.getColor(context, R.color.btn_red_normal);
        // Style and cap are set once; line colour and width are set on every draw.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getErrorColor() {
        return errorColor;
    }

    /** Takes colours from decorator; they apply on {@link #build()}. */
    public PatternLockerView setDecorator(LockerDecorator decorator) {
        this.decorator = decorator;
        return this;
    }

    public void build() {
        if (decorator != null) {
            // A value of 0 means "not set" and keeps the resource colour, so fully transparent 0
            // can never be chosen as an override.
            if (decorator.getHitColor() != 0) {
                hitColor = decorator.getHitColor();
            }
            if (decorator.getErrorColor() != 0) {
                errorColor = decorator.getErrorColor();
            }
        }
        invalidate();
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the current pattern as wrong (error colour) or right. */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled pad returns false, so the touch is not consumed and the pattern does not
        // change.
        if (!isEnabled()) {
            return false;
        }
        // Recorded on every event so that the trailing line in onDraw follows the finger.
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a pending clear from the last pattern, so it cannot wipe the pattern now
                // starting.
                removeCallbacks(clearAction);
                hitList.clear();
                isError = false;
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart(this);
                }
                hitTest();
                break;
            case MotionEvent.ACTION_MOVE:
                hitTest();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // A lift with no cell hit reports nothing and schedules no clear.
                if (!hitList.isEmpty()) {
                    if (listener != null) {
                        // The listener gets a copy, so its list stays intact when the pad clears
                        // its own.
                        listener.onPatternComplete(this, new ArrayList<>(hitList));
                    }
                    postDelayed(clearAction, CLEAR_DELAY_MS);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Otherwise a posted clear could still run and call the listener after the view has left
        // the window.
        removeCallbacks(clearAction);
        super.onDetachedFromWindow();
    }

    private void clearPattern() {
        hitList.clear();
        isError = false;
        invalidate();
        if (listener != null) {
            listener.onPatternClear(this);
        }
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // index % 3 is the column and index / 3 is the row; e.g. with 100 px cells, index 5 is
        // column 2, row 1, centred at (250, 150).
        return cellSize() * (index % 3) + cellSize() / 2f;
    }

    private float centerY(int index) {
        return cellSize() * (index / 3) + cellSize() / 2f;
    }

    /** Adds the cell under the finger once, within a third of a cell from its centre. */
    private void hitTest() {
        // e.g. a 300 px square gives cells of 100 and a reach of about 33.3; a finger at (170,
        // 170) is about 28.3 from cell 4's centre (150, 150), so it hits. The reach is wider than
        // the drawn radius of about 16.7.
        float reach = cellSize() / 3f;
        for (int i = 0; i < 9; i++) {
            // Cells already hit are skipped, so each index appears at most once; a cell the line
            // crosses is added only if the finger itself comes within reach.
            if (!hitList.contains(i) && Math.hypot(fingerX - centerX(i), fingerY - centerY(i)) <= reach) {
                hitList.add(i);
                if (listener != null) {
                    listener.onPatternChange(this, new ArrayList<>(hitList));
                }
                // Stopping at the first new hit keeps the order of cells equal to the order they
                // were reached.
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        // With 100 px cells: circle radius about 16.7, line width about 5.6, outline width about
        // 4.2.
        float radius = cell / 6f;
        int activeColor = isError ? errorColor : hitColor;
        linePaint.setColor(activeColor);
        linePaint.setStrokeWidth(radius / 3f);
        // Lines are drawn before the circles so that the filled circles cover the line ends.
        for (int n = 1; n < hitList.size(); n++) {
            int from = hitList.get(n - 1);
            int to = hitList.get(n);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        if (drawing && !hitList.isEmpty()) {
            int last = hitList.get(hitList.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean hit = hitList.contains(i);
            cellPaint.setColor(hit ? activeColor : normalColor);
            cellPaint.setStyle(hit ? Paint.Style.FILL : Paint.Style.STROKE);
            cellPaint.setStrokeWidth(radius / 4f);
            canvas.drawCircle(centerX(i), centerY(i), radius, cellPaint);
        }
    }
}
