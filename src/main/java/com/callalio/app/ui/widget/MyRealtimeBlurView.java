/*
 * A RealtimeBlurView that leaves a gap at its top. drawBlurredBitmap stretches the whole blurred
 * bitmap into the area from the inset down to the bottom edge, then paints the overlay colour over
 * that same area.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.callalio.app.Utils.DisplayUtils;
import com.github.mmin18.widget.RealtimeBlurView;

/**
 * 顶部留出间距的Blur效果
 */

public class MyRealtimeBlurView extends RealtimeBlurView {

    /**
     * Reused across draws; left and top stay 0, so the full bitmap is the source.
     */
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    private Paint paint;
    private int inset;

    public MyRealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        inset = DisplayUtils.dp2px(16f);
    }


    @Override
    protected void drawBlurredBitmap(Canvas canvas, Bitmap bitmap, int overlayColor) {
        if (bitmap != null) {
            srcRect.right = bitmap.getWidth();
            srcRect.bottom = bitmap.getHeight();
            // With a 300 px height and a 40 px inset, the blur fills y 40 to 300 and the top 40 px
            // stay undrawn.
            dstRect.top =inset;
            dstRect.right = getWidth();
            dstRect.bottom = getHeight();
            canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        }

        paint.setColor(overlayColor);
        canvas.drawRect(dstRect, paint);
    }
}
