/*
 * Writes the given cutout mode into window layout parameters and changes nothing else.
 */
package com.callalio.app.ui.activity;

import android.view.WindowManager;

public final class WindowCutoutHelper {

    public static void setDisplayCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
