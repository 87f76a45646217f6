/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Line data of the asset charts, which draw it with their own highlight-line renderer.
 */
public class MyLineData extends LineData {

    public MyLineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
