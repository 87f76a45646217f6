/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Short form of large numbers: 1500 as 1.5k, 2300000 as 2.3m, then b and t.
 */
public class LargeValueFormatter implements ValueFormatter, YAxisValueFormatter {

    private static final String[] SUFFIX = new String[]{"", "k", "m", "b", "t"};
    private final DecimalFormat mFormat = new DecimalFormat("###,##0.#");
    private String mText = "";

    public LargeValueFormatter() {
    }

    /** A text appended to every value, e.g. a unit. */
    public LargeValueFormatter(String appendix) {
        mText = appendix == null ? "" : appendix;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return makePretty(value) + mText;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return makePretty(value) + mText;
    }

    private String makePretty(double number) {
        int i = 0;
        double n = Math.abs(number);
        while (n >= 1000 && i < SUFFIX.length - 1) {
            n /= 1000;
            i++;
        }
        return (number < 0 ? "-" : "") + mFormat.format(n) + SUFFIX[i];
    }
}
