/*
 * A RealtimeBlurView that draws its blurred bitmap and overlay colour into a band inset from the
 * top and bottom edges. drawBlurredBitmap stretches the whole bitmap into dstRect, then paints the
 * overlay over that same rect. getActivityDecorView returns decorView when one is set and
 * otherwise the parent class's choice.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.callalio.app.Utils.DisplayUtils;
import com.github.mmin18.widget.RealtimeBlurView;

/**
 * 指定DecorView的Blur效果
 */

public class MyBlurView extends RealtimeBlurView {

    /**
     * Reused across draws; only right and bottom are set, so left and top stay 0 and the whole
     * bitmap is the source.
     */
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    private View decorView;
    private Paint paint;
    private int inset;

    public MyBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        inset = DisplayUtils.dp2px(2f);
    }

    @Override
    protected View getActivityDecorView() {
        if (decorView != null) {
            return decorView;
        }
        return super.getActivityDecorView();
    }

    @Override
    protected void drawBlurredBitmap(Canvas canvas, Bitmap bitmap, int overlayColor) {
        if (bitmap != null) {
            srcRect.right = bitmap.getWidth();
            srcRect.bottom = bitmap.getHeight();
            // With a 100 px height and a 4 px inset, the band runs from y 4 to y 92, leaving 4 px
            // above and 8 px below.
            dstRect.top =inset;
            dstRect.right = getWidth();
            dstRect.bottom = getHeight()-inset*2;
            canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        }

        paint.setColor(overlayColor);
        // Painted over the same rect; when the bitmap is null, dstRect keeps the values from the
        // last draw.
        canvas.drawRect(dstRect, paint);
    }
}
