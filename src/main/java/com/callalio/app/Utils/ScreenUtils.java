package com.callalio.app.Utils;

/** Screen sizes; see {@link CommUtils}. */
public class ScreenUtils {

    public static int getScreenWidth() {
        return CommUtils.getScreenWidth();
    }
}
