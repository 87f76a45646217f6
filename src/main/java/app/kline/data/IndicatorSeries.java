/*
 * Holds a drawn series' label, color, value bounds and step.
 */
package app.kline.data;

import android.graphics.Color;

public class IndicatorSeries {
    public String label;
    public int color = Color.BLACK;
    public float minValue;
    public float maxValue = Float.NaN;
    public float stepValue;
}
