/*
 * Turns touches that land outside a dialog's visible content into outside-touch events for the
 * Dialog itself. The dialog view's bounds are rebuilt from the content view's position shifted by
 * the stored left and top insets. A touch inside those bounds is left to the view. A touch outside
 * is copied, rewritten where needed, and handed to Dialog.onTouchEvent.
 */
package app.dialog4;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.ft.sdk.FTAutoTrack;

public class OutsideTouchListener implements View.OnTouchListener {

    @NonNull
    private final Dialog dialog;

    private final int insetLeft;

    private final int insetTop;

    private final int touchSlop;

    public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect insets) {
        this.dialog = dialog;
        this.insetLeft = insets.left;
        this.insetTop = insets.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
        FTAutoTrack.trackViewOnTouch(view, event);
        View dialogView = view.findViewById(android.R.id.content);
        // Only the left and top insets are needed: right and bottom follow from the content view's
        // width and height.
        int dialogViewLeft = this.insetLeft + dialogView.getLeft();
        int dialogViewRight = dialogView.getWidth() + dialogViewLeft;
        int dialogViewTop = this.insetTop + dialogView.getTop();
        int dialogViewBottom = dialogView.getHeight() + dialogViewTop;
        RectF dialogViewBounds = new RectF((float)dialogViewLeft, (float)dialogViewTop, (float)dialogViewRight, (float)dialogViewBottom);
        if (dialogViewBounds.contains(event.getX(), event.getY())) {
            // Returning false lets the touched view handle touches inside the content normally.
            return false;
        } else {
            MotionEvent outsideEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }

            // Before Android P, the copy becomes an ACTION_DOWN placed one pixel past the scaled
            // window touch slop, above and left of the origin. That puts it outside the window
            // bounds that Dialog checks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                outsideEvent.setAction(MotionEvent.ACTION_DOWN);
                outsideEvent.setLocation((float)(-this.touchSlop - 1), (float)(-this.touchSlop - 1));
            }

            view.performClick();
            return this.dialog.onTouchEvent(outsideEvent);
        }
    }
}
