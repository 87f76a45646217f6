/*
 * Works out the background insets of a Material alert dialog and wraps a drawable with them.
 * getDialogInsets reads the four backgroundInset attributes from the given default style attribute
 * and resource. Any attribute that is absent falls back to the matching Material dimension. Start
 * and end are then mapped onto physical left and right for the current layout direction. The
 * resulting Rect is the form insetDrawable expects, so callers pass the first method's output into
 * the second.
 */
package app.dialog4;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.R.dimen;
import com.google.android.material.R.styleable;

public class DialogInsetUtils {

    @NonNull
    public static Rect getDialogInsets(
            @NonNull Context context, int defStyleAttr, int defStyleRes) {
        // The set is null, so values come only from the theme via defStyleAttr and defStyleRes.
        // The TypedArray must be recycled once all four reads are done.
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        null,
                        styleable.MaterialAlertDialog,
                        defStyleAttr,
                        defStyleRes);
        int insetStart =
                a.getDimensionPixelSize(
                        styleable.MaterialAlertDialog_backgroundInsetStart,
                        context.getResources()
                                .getDimensionPixelSize(
                                        dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop =
                a.getDimensionPixelSize(
                        styleable.MaterialAlertDialog_backgroundInsetTop,
                        context.getResources()
                                .getDimensionPixelSize(dimen.mtrl_alert_dialog_background_inset_top));
        int insetEnd =
                a.getDimensionPixelSize(
                        styleable.MaterialAlertDialog_backgroundInsetEnd,
                        context.getResources()
                                .getDimensionPixelSize(dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom =
                a.getDimensionPixelSize(
                        styleable.MaterialAlertDialog_backgroundInsetBottom,
                        context.getResources()
                                .getDimensionPixelSize(
                                        dimen.mtrl_alert_dialog_background_inset_bottom));
        a.recycle();

        // If we're in RTL, we must swap start/end.
        if (context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL) {
            int temp = insetStart;
            insetStart = insetEnd;
            insetEnd = temp;
        }

        // Rect fields are physical sides. For example, with start 24 and end 16 under RTL, the
        // result has left 16 and right 24.
        return new Rect(insetStart, insetTop, insetEnd, insetBottom);
    }

    @NonNull
    public static InsetDrawable insetDrawable(Drawable drawable, @NonNull final Rect insets) {
        // Passes the Rect's left, top, right and bottom straight through as pixel insets around
        // the drawable.
        return new InsetDrawable(drawable, insets.left, insets.top, insets.right, insets.bottom);
    }
}
