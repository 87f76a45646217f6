/*
 * Extends YAxis with a fixed top value, NaN when unset, and a text to show in place of the minimum
 * label; this class gives both only getters.
 */
package app.chart;

import com.github.mikephil.charting.components.YAxis;

public class LabeledYAxis extends YAxis {
    private String minMaxLabel;
    public float getMaxValue() {
        return maxValue;
    }


    public String getMinMaxLabel() {
        return minMaxLabel;
    }

    private float maxValue = Float.NaN;
    public LabeledYAxis(AxisDependency position) {
        super(position);
    }
    public LabeledYAxis(){
        super();
    }
}
