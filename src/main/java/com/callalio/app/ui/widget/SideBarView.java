/*
 * A vertical index bar that draws a column of letters and reports the letter under the finger as
 * it slides. dispatchTouchEvent turns the touch y into a row index using the same topOffset and
 * itemHeight that onDraw uses to place each letter, so the rows that are hit match the rows that
 * are drawn. The listener fires only when the row changes to one within the list, and a release
 * resets the selection.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import theme.ThemeUtils;

import java.util.ArrayList;

/**
 * 选择字母栏 index view
 */
public class SideBarView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * 设置监听
     */
    private OnTouchingLetterChangedListener touchingLetterListener;

    /**
     * index bar的字母数据
     */
    public ArrayList<String> characters = new ArrayList<>();

    /**
     * Set only by touches, and reset to -1 on release.
     */
    private int selectedIndex = -1; // 选中的位置

    private Paint textPaint = new Paint();

    private String currCharacter = "#";

    /**
     * 上下偏移值
     */
    int topOffset = CommUtils.dpToPx(0f);

    /**
     * 字母之间间距
     */
    public int itemHeight = CommUtils.dpToPx(16f);

    public SideBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float y = event.getY(); // 点击y坐标
        int oldSelectedIndex = selectedIndex;
        OnTouchingLetterChangedListener listener = touchingLetterListener;
        // Row = (y - topOffset) / itemHeight, truncated, with negatives clamped to 0: with
        // itemHeight 48 px and topOffset 0, y 100 gives row 2 and y -5 gives row 0.
        int index = (int) ((y - topOffset) / itemHeight);
        index = index < 0 ? 0 : index;
        // Every action except UP, DOWN and MOVE included, may select a row; a row past the last
        // letter is ignored and leaves the selection as it was.
        if (action != MotionEvent.ACTION_UP) {
            if (oldSelectedIndex != index) {
                if (index >= 0 && index < characters.size()) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(characters.get(index));
                    }
                    selectedIndex = index;
                    invalidate();
                }
            }
        } else {
            // Resetting to -1 on release means the next touch on the same row counts as a change
            // and notifies again.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            selectedIndex = -1;
            invalidate();
        }
        // Returning true consumes every event, so this view receives the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight(); // 获取对应高度
        int width = getWidth(); // 获取对应宽度

        if (characters.isEmpty()) return;
        textPaint.setAntiAlias(true);
        if (getContext() != null)
        {
            // Font, color and size are resolved on every draw, so a theme or screen-width change
            // is picked up on the next redraw.
            Typeface mediumTf = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);
            textPaint.setTypeface(mediumTf);
            textPaint.setColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_2));
        }

        if (AppGlobals.isWideScreen) {
            textPaint.setTextSize(getResources().getDimension(R.dimen.text_14dp));
        } else {
            textPaint.setTextSize(getResources().getDimension(R.dimen.text_10dp));
        }

        for (int i = 0; i < characters.size(); i++) {
            float x, y;
            x = 0;
            // y is the text baseline, so row i is drawn in the band from topOffset + itemHeight*i
            // down to its baseline, which matches the touch mapping; with itemHeight 48, row 0 has
            // its baseline at 48.
            y = itemHeight * (i + 1) + topOffset;
            canvas.drawText(characters.get(i), x, y, textPaint);
        }
    }

    public void setCharacters(ArrayList<String> list) {
        // Keeps a reference to the caller's list rather than a copy; postInvalidate can be called
        // from any thread.
        characters = list;
        postInvalidate();
    }

    public void setCurrCharacter(String character) {
        // Redraws only when the letter actually differs from the stored one.
        if (!this.currCharacter.equals(character)) {
            this.currCharacter = character;
            invalidate();
        }
    }

    /**
     * 设置监听器
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        touchingLetterListener = onTouchingLetterChangedListener;
    }
}
