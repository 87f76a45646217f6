// Stand-in written for this build: replaces FlycoDialog's CornerUtils (com.flyco.dialog, not served
// by any registry). Backgrounds for the alert dialogs: a rounded card, and button selectors whose
// bottom corners follow the card's (left button, right button, or both for a single button).
package com.flyco.dialog.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class CornerUtils {
    private CornerUtils() {
    }

    /** A solid rectangle of bgColor with all four corners rounded by radius (px). */
    public static GradientDrawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(bgColor);
        return drawable;
    }

    /**
     * A pressed/normal selector for a dialog button. pos 0 rounds the bottom-left corner (left
     * button), 1 the bottom-right one (right button), -1 both (the only button); any other pos none.
     */
    public static StateListDrawable btnSelector(float radius, int normalColor, int pressColor, int pos) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, bottomCorners(pressColor, radius, pos));
        selector.addState(new int[]{}, bottomCorners(normalColor, radius, pos));
        return selector;
    }

    private static Drawable bottomCorners(int color, float radius, int pos) {
        if (radius <= 0 || (pos != 0 && pos != 1 && pos != -1)) {
            return new ColorDrawable(color);
        }
        float left = pos == 1 ? 0 : radius;
        float right = pos == 0 ? 0 : radius;
        GradientDrawable drawable = new GradientDrawable();
        // top-left, top-right, bottom-right, bottom-left (x and y radius each)
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, right, right, left, left});
        drawable.setColor(color);
        return drawable;
    }
}
