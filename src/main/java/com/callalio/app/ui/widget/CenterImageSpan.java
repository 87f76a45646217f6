/*
 * Draws a drawable inline and centres it on the middle of the text line. getSize stretches the
 * line's font metrics when the drawable is taller than the text. draw moves the canvas so the
 * drawable's middle lands on that same point. Both read the paint's own font metrics, so the space
 * reserved and the place drawn agree.
 */
package com.callalio.app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 与文字垂直居中对齐的图片 Span（图片大小取 Drawable 的 bounds）
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt paintFm = paint.getFontMetricsInt();
            int fontHeight = paintFm.descent - paintFm.ascent;
            int drawableHeight = bounds.height();
            // Keeps the line at least as tall as the drawable, centred on the text.
            int centerY = paintFm.ascent + fontHeight / 2;
            // Example: ascent -28 and descent 8 give fontHeight 36 and centerY -10; a 48-pixel
            // drawable needs -34 to 14, so ascent becomes -34 and descent 14.
            fm.ascent = Math.min(paintFm.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(paintFm.descent, centerY + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The width reported is bounds.right, so a non-zero bounds.left is counted as extra space
        // before the image.
        return bounds.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre of the text line relative to the baseline y.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
