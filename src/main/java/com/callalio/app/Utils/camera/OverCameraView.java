/*
 * Draws a tap-to-focus frame over the camera preview and turns the tapped point into a camera
 * focus and metering area. focusAt stores a square frame around the tap, redraws, maps the frame
 * into the camera's area space and starts autofocus with the caller's callback. onDraw strokes the
 * frame while it is set, and hideFocusFrame removes it. The focusing flag is raised by focusAt or
 * setFoucuing and lowered when the camera call fails.
 */
package com.callalio.app.Utils.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.callalio.app.Utils.CommUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer over the camera preview: a tap focuses the camera on that point (focusAt) and
 * a square frame is drawn around it until the focus ends (hideFocusFrame).
 */
public class OverCameraView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect focusFrame;
    private boolean focusing;

    public OverCameraView(Context context) {
        this(context, null);
    }

    public OverCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
    }

    public void setFoucuing(boolean focusing) {
        this.focusing = focusing;
    }

    /**
     * Focuses (and meters) the camera on the tapped point: view coordinates are mapped to the
     * camera's -1000..1000 area space.
     */
    public void focusAt(Camera camera, Camera.AutoFocusCallback callback, float x, float y) {
        // Half the side of the frame, so the frame is a 70 dp square centred on the tap.
        int half = CommUtils.dpToPx(35);
        focusFrame = new Rect((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        focusing = true;
        invalidate();
        // At least 1, so a view that has not been laid out yet cannot cause a division by zero.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        // Example: width 1080 and left 505 give 1010000 / 1080 = 935 by integer division, minus
        // 1000, so -65. A tap near an edge gives values past -1000 or 1000, which clamp pulls
        // back.
        int left = clamp(focusFrame.left * 2000 / width - 1000);
        int top = clamp(focusFrame.top * 2000 / height - 1000);
        int right = clamp(focusFrame.right * 2000 / width - 1000);
        int bottom = clamp(focusFrame.bottom * 2000 / height - 1000);
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Area> areas = new ArrayList<>();
            // 1000 is the highest weight a camera area accepts.
            areas.add(new Camera.Area(new Rect(left, top, right, bottom), 1000));
            // Areas are set only on cameras that report support for them.
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(areas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(areas);
            }
            // Any running autofocus is cancelled before the new areas apply and a new one starts.
            camera.cancelAutoFocus();
            camera.setParameters(parameters);
            camera.autoFocus(callback);
        } catch (RuntimeException e) {
            // A released or failing camera throws here, and then the frame is removed at once.
            focusing = false;
            hideFocusFrame();
        }
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    public void hideFocusFrame() {
        focusFrame = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusFrame != null) {
            canvas.drawRect(focusFrame, framePaint);
        }
    }
}
