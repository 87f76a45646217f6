// Stand-in written for this build: replaces RealtimeBlurView (com.github.mmin18.widget, not
// served by any registry). Before each frame it draws the window content behind it, scaled down,
// into a bitmap, blurs that with a box blur and shows it under a translucent overlay colour
// (drawBlurredBitmap, which subclasses may override).
package com.github.mmin18.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class RealtimeBlurView extends View {
    private static int rendering;

    /**
     * This stub never reads attrs: the downsample factor, the blur radius (10 dp) and the overlay
     * colour are fixed at the library's defaults, where the library takes them from the layout's
     * realtime* attributes and also lets them be changed by setters.
     */
    private final float downsampleFactor = 4f;
    private final int blurRadiusPx;
    private final int overlayColor = Color.argb(0xAA, 0xFF, 0xFF, 0xFF);
    private Bitmap blurredBitmap;
    private View decorView;
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private final Paint paint = new Paint();

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        if (isShown() && getWidth() > 0 && getHeight() > 0 && decorView != null) {
            capture();
        }
        return true;
    };

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurRadiusPx = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    protected View getActivityDecorView() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow().getDecorView();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        decorView = getActivityDecorView();
        if (decorView != null) {
            decorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            decorView = null;
        }
        super.onDetachedFromWindow();
    }

    private void capture() {
        int w = Math.max(1, (int) (getWidth() / downsampleFactor));
        int h = Math.max(1, (int) (getHeight() / downsampleFactor));
        boolean first = blurredBitmap == null || blurredBitmap.getWidth() != w || blurredBitmap.getHeight() != h;
        if (first) {
            blurredBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        int[] decorLoc = new int[2];
        int[] myLoc = new int[2];
        decorView.getLocationOnScreen(decorLoc);
        getLocationOnScreen(myLoc);
        Canvas canvas = new Canvas(blurredBitmap);
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        canvas.scale(1f / downsampleFactor, 1f / downsampleFactor);
        canvas.translate(decorLoc[0] - myLoc[0], decorLoc[1] - myLoc[1]);
        rendering++;
        try {
            decorView.draw(canvas);
        } finally {
            rendering--;
        }
        // The library blurs with a Gaussian RenderScript intrinsic; here two box-average passes
        // run on the CPU instead, so the result looks softer-edged and costs more per frame.
        boxBlur(blurredBitmap, Math.max(1, (int) (blurRadiusPx / downsampleFactor)));
        if (first) {
            // Later frames draw the refreshed bitmap whenever this view is redrawn.
            invalidate();
        }
    }

    /** Two passes of a horizontal and a vertical running-average blur. */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            blurLine(pixels, tmp, w, h, radius, true);
            blurLine(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurLine(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                out[idx] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (rendering > 0) {
            // Capturing the window behind: this view itself is left out.
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBlurredBitmap(canvas, blurredBitmap, overlayColor);
    }

    protected void drawBlurredBitmap(Canvas canvas, Bitmap blurredBitmap, int overlayColor) {
        dst.set(0, 0, getWidth(), getHeight());
        if (blurredBitmap != null) {
            src.set(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight());
            canvas.drawBitmap(blurredBitmap, src, dst, null);
        }
        paint.setColor(overlayColor);
        canvas.drawRect(dst, paint);
    }
}
