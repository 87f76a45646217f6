/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.components;

/**
 * The chart legend. The app only switches it off or picks its form; it is not drawn here.
 */
public class Legend extends ComponentBase {

    /** Shape drawn before each legend label. */
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    private LegendForm mShape = LegendForm.SQUARE;

    public Legend() {
        super();
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }
}
