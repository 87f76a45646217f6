package com.callalio.app.Utils;

/** Sizes; see {@link CommUtils}. */
public class DisplayUtils {

    public static int dp2px(float dp) {
        return CommUtils.dpToPx(dp);
    }
}
