/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.utils;


/**
 * Colour constants of the chart library.
 */
public class ColorTemplate {

    /** Marks a colour that was not set (0x112233). */
    public static final int COLOR_NONE = 0x00112233;

    /** Marks a colour to skip. */
    public static final int COLOR_SKIP = 0x00112234;
}
