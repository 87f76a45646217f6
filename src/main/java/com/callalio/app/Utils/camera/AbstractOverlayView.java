package com.callalio.app.Utils.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A camera overlay that dims the whole view except a hole: subclasses give the hole's outline in
 * buildMaskPath (called whenever the size changes) and its bounds in getMaskBounds (the part of
 * the picture that is kept).
 */
public abstract class AbstractOverlayView extends View {

    private final Path maskPath = new Path();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbstractOverlayView(Context context) {
        this(context, null);
    }

    public AbstractOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        maskPaint.setStyle(Paint.Style.FILL);
    }

    protected abstract void buildMaskPath(@NonNull Path maskPath, int width, int height);

    public abstract Rect getMaskBounds();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskPath.reset();
        buildMaskPath(maskPath, w, h);
        // The hole is cut out of a full-size rectangle, so only the area outside it is dimmed.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
    }
}
