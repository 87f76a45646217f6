/*
 * Extends XAxis with a sparse map from x index to label text, exposed only through a getter.
 */
package app.chart;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

public class LabeledXAxis extends XAxis {
    public SparseArray<String> getLabels() {
        return labels;
    }

    private SparseArray<String> labels;
}
