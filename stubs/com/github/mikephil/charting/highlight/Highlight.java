/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value: x index, data set, and where the finger is (pixel y and its value on the
 * axis), which the K-line cross lines follow.
 */
public class Highlight {

    private int mXIndex;
    private float mValue = Float.NaN;
    private int mDataIndex = 0;
    private int mDataSetIndex;
    private int mStackIndex = -1;
    private float mTouchY = Float.NaN;
    private float mTouchYValue = Float.NaN;

    public Highlight(int x, int dataSetIndex) {
        this.mXIndex = x;
        this.mDataSetIndex = dataSetIndex;
    }

    public Highlight(int x, float value, int dataIndex, int dataSetIndex) {
        this.mXIndex = x;
        this.mValue = value;
        this.mDataIndex = dataIndex;
        this.mDataSetIndex = dataSetIndex;
    }

    public Highlight(int x, int dataSetIndex, int stackIndex) {
        this(x, dataSetIndex);
        this.mStackIndex = stackIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public float getValue() {
        return mValue;
    }

    /** Index of the sub data (line, bar, candle ...) in combined data. */
    public int getDataIndex() {
        return mDataIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public float getTouchY() {
        return mTouchY;
    }

    public void setTouchY(float touchY) {
        mTouchY = touchY;
    }

    public float getTouchYValue() {
        return mTouchYValue;
    }

    public void setTouchYValue(float touchYValue) {
        mTouchYValue = touchYValue;
    }

    public boolean equalTo(Highlight h) {
        return h != null && mDataSetIndex == h.mDataSetIndex && mXIndex == h.mXIndex
                && mStackIndex == h.mStackIndex && mDataIndex == h.mDataIndex;
    }

    @Override
    public String toString() {
        return "Highlight, xIndex: " + mXIndex + ", dataSetIndex: " + mDataSetIndex + ", stackIndex (only stacked barentry): " + mStackIndex;
    }
}
