package com.callalio.app.Utils;

import android.content.Context;
import android.graphics.Color;

/** Chart colours of rises and falls; see {@link CommUtils#getPriceColor}. */
public class UiUtils {

    public static int getTrendColor(Context context, boolean up, int kind) {
        return CommUtils.getPriceColor(context, up, kind >= 1 && kind <= 8 ? kind : 1);
    }

    /** Translucent fill under a rising or falling line. */
    public static int getTrendFillColor(boolean up, int kind) {
        return CommUtils.getPriceColorForCurrentActivity(up, 2);
    }

    /** Colour of a value that neither rose nor fell. */
    public static int getDefaultColor() {
        return Color.GRAY;
    }

    public static int dp2px(float dp) {
        return CommUtils.dpToPx(dp);
    }
}
