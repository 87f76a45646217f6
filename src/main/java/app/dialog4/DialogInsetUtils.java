package app.dialog4;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.internal.z_2;

import jc.e_2;
import jc.m_2;

public class DialogInsetUtils {

    @NonNull
    public static Rect getDialogInsets(
            @NonNull Context context, int defStyleAttr, int defStyleRes) {
        TypedArray a =
                z_2.i(
                        context,
                        null,
                        m_2.MaterialAlertDialog,
                        defStyleAttr,
                        defStyleRes);
        int insetStart =
                a.getDimensionPixelSize(
                        m_2.MaterialAlertDialog_backgroundInsetStart,
                        context.getResources()
                                .getDimensionPixelSize(
                                        e_2.mtrl_alert_dialog_background_inset_start));
        int insetTop =
                a.getDimensionPixelSize(
                        m_2.MaterialAlertDialog_backgroundInsetTop,
                        context.getResources()
                                .getDimensionPixelSize(e_2.mtrl_alert_dialog_background_inset_top));
        int insetEnd =
                a.getDimensionPixelSize(
                        m_2.MaterialAlertDialog_backgroundInsetEnd,
                        context.getResources()
                                .getDimensionPixelSize(e_2.mtrl_alert_dialog_background_inset_end));
        int insetBottom =
                a.getDimensionPixelSize(
                        m_2.MaterialAlertDialog_backgroundInsetBottom,
                        context.getResources()
                                .getDimensionPixelSize(
                                        e_2.mtrl_alert_dialog_background_inset_bottom));
        a.recycle();

        // If we're in RTL, we must swap start/end.
        if (context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL) {
            int temp = insetStart;
            insetStart = insetEnd;
            insetEnd = temp;
        }

        return new Rect(insetStart, insetTop, insetEnd, insetBottom);
    }

    @NonNull
    public static InsetDrawable insetDrawable(Drawable drawable, @NonNull final Rect insets) {
        return new InsetDrawable(drawable, insets.left, insets.top, insets.right, insets.bottom);
    }
}
