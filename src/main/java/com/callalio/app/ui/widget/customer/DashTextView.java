/*
 * TextView that draws a dashed line under its text, centred horizontally and as wide as the widest
 * text line. Every constructor calls init, which takes the text colour at construction time and
 * builds the paint and path once. onDraw draws the normal text first and then, while dash is true,
 * rebuilds the path and strokes the line along the bottom edge.
 */
package com.callalio.app.ui.widget.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 虚线下划线TextView
 * 用于显示带虚线下划线的文本
 */
@SuppressLint("AppCompatCustomView")
public class DashTextView extends TextView {
    
    private Paint paint;
    private Path path;
    /**
     * Read once in init, so a later text colour change does not recolour the dash.
     */
    private int textColor;
    private boolean dash = true;
    
    public DashTextView(Context context) {
        super(context);
        init(context, null);
    }
    
    public DashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public DashTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        textColor = getCurrentTextColor();
        initPaint();
    }
    
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // The stroke is 3px wide with 5px dashes and 5px gaps.
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        
        // 设置虚线样式
        DashPathEffect effect = new DashPathEffect(new float[]{5, 5}, 0);
        paint.setPathEffect(effect);
        
        path = new Path();
        
        // 设置底部间距
        int paddingBottom = 3;
        // Replaces any padding from XML or style with only 3px at the bottom, matching the stroke
        // width so the line has room below the text.
        setPadding(0, 0, 0, paddingBottom);
    }
    
    /**
     * 获取文本最大行宽度，无内容时返回控件宽度
     */
    private float getTextWidth() {
        // Takes the widest laid-out line: lines of 120 and 80 give 120. With no layout,
        // getLineCount returns 0, and no lines or all-empty lines fall back to the full view
        // width.
        float maxLineWidth = 0;
        for (int i = 0; i < getLineCount(); i++) {
            if (maxLineWidth < getLayout().getLineWidth(i)) {
                maxLineWidth = getLayout().getLineWidth(i);
            }
        }
        return maxLineWidth == 0 ? getWidth() : maxLineWidth;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (dash) {
            // Despite its name, x is the vertical position: it puts the stroke's centre half a
            // stroke above the bottom edge, so a 50px-high view draws at 48.5 and the 3px stroke
            // ends at the edge.
            float x = getHeight() - paint.getStrokeWidth() / 2;
            path.reset();
            
            // Centres the line: a 200px view with 120px of text starts at 40 and ends at 160.
            int startX = (int) ((getWidth() - getTextWidth()) / 2);
            path.moveTo(startX, x);
            path.lineTo(startX + getTextWidth(), x);
            canvas.drawPath(path, paint);
        }
    }
    
    /**
     * Only stores the flag; the line appears or disappears at the next redraw.
     */
    public void setDash(boolean dash) {
        this.dash = dash;
    }
}
