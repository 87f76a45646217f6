/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.data;


import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All data of a chart: the x labels and the data sets, with the y min/max over all sets and per
 * axis.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected float mYMax = 0.0f;
    protected float mYMin = 0.0f;
    protected float mLeftAxisMax = 0.0f;
    protected float mLeftAxisMin = 0.0f;
    protected float mRightAxisMax = 0.0f;
    protected float mRightAxisMin = 0.0f;
    private int mYValCount = 0;
    private float mXValMaximumLength = 0;

    protected List<String> mXVals;
    protected List<T> mDataSets;

    public ChartData() {
        mXVals = new ArrayList<String>();
        mDataSets = new ArrayList<T>();
    }

    public ChartData(List<String> xVals) {
        this.mXVals = xVals == null ? new ArrayList<String>() : xVals;
        this.mDataSets = new ArrayList<T>();
        init();
    }

    public ChartData(String[] xVals) {
        this(arrayToList(xVals));
    }

    public ChartData(List<String> xVals, List<T> sets) {
        this.mXVals = xVals == null ? new ArrayList<String>() : xVals;
        this.mDataSets = sets == null ? new ArrayList<T>() : sets;
        init();
    }

    public ChartData(String[] xVals, List<T> sets) {
        this(arrayToList(xVals), sets);
    }

    private static List<String> arrayToList(String[] array) {
        return array == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(array));
    }

    /**
     * Each call recomputes over all entries. The library's init also throws an
     * IllegalArgumentException when a set has more entries than there are x labels, and it reuses
     * the range of the last calcMinMax call. Neither happens in this stub.
     */
    protected void init() {
        calcXValMaximumLength();
        calcMinMax(0, 0);
        calcYValueCount();
    }

    private void calcXValMaximumLength() {
        if (mXVals.size() <= 0) {
            mXValMaximumLength = 1;
            return;
        }
        int max = 1;
        for (String x : mXVals) {
            if (x != null && x.length() > max) max = x.length();
        }
        mXValMaximumLength = max;
    }

    public void notifyDataChanged() {
        init();
    }

    /**
     * Min and max of all data sets over the entry positions start..end (end 0 means all), and
     * per axis; an axis without sets takes the other axis' range.
     */
    public void calcMinMax(int start, int end) {
        if (mDataSets == null || mDataSets.size() < 1) {
            mYMax = 0f;
            mYMin = 0f;
            return;
        }
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        mLeftAxisMin = Float.MAX_VALUE;
        mLeftAxisMax = -Float.MAX_VALUE;
        mRightAxisMin = Float.MAX_VALUE;
        mRightAxisMax = -Float.MAX_VALUE;
        boolean anyLeft = false;
        boolean anyRight = false;

        for (T set : mDataSets) {
            set.calcMinMax(start, end);
            if (set.getEntryCount() == 0) continue;
            // Sets with no entries, or whose range held no value, stay out of every range in this
            // stub. The library takes each set's min and max as it stands, so such a set, which
            // reports 0 there, can pull the range toward 0.
            if (set instanceof DataSet && ((DataSet<?>) set).mRangeEmpty) continue;
            float min = set.getYMin();
            float max = set.getYMax();
            if (min < mYMin) mYMin = min;
            if (max > mYMax) mYMax = max;
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                anyLeft = true;
                if (min < mLeftAxisMin) mLeftAxisMin = min;
                if (max > mLeftAxisMax) mLeftAxisMax = max;
            } else {
                anyRight = true;
                if (min < mRightAxisMin) mRightAxisMin = min;
                if (max > mRightAxisMax) mRightAxisMax = max;
            }
        }

        if (mYMin == Float.MAX_VALUE) {
            mYMin = 0f;
            mYMax = 0f;
        }
        if (!anyLeft) {
            mLeftAxisMin = anyRight ? mRightAxisMin : mYMin;
            mLeftAxisMax = anyRight ? mRightAxisMax : mYMax;
        }
        if (!anyRight) {
            mRightAxisMin = anyLeft ? mLeftAxisMin : mYMin;
            mRightAxisMax = anyLeft ? mLeftAxisMax : mYMax;
        }
    }

    protected void calcYValueCount() {
        mYValCount = 0;
        if (mDataSets == null) return;
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        mYValCount = count;
    }

    public int getDataSetCount() {
        return mDataSets == null ? 0 : mDataSets.size();
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMin : mRightAxisMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMax : mRightAxisMax;
    }

    public float getXValMaximumLength() {
        return mXValMaximumLength;
    }

    public int getYValCount() {
        return mYValCount;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    /** The entry the highlight points at, or null. */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() >= mDataSets.size() || highlight.getDataSetIndex() < 0) return null;
        return mDataSets.get(highlight.getDataSetIndex()).getEntryForXIndex(highlight.getXIndex());
    }

    public T getDataSetByIndex(int index) {
        if (mDataSets == null || index < 0 || index >= mDataSets.size()) return null;
        return mDataSets.get(index);
    }

    public void addDataSet(T d) {
        if (d == null) return;
        mYValCount += d.getEntryCount();
        if (mDataSets.size() <= 0) {
            mYMax = d.getYMax();
            mYMin = d.getYMin();
            if (d.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftAxisMax = d.getYMax();
                mLeftAxisMin = d.getYMin();
            } else {
                mRightAxisMax = d.getYMax();
                mRightAxisMin = d.getYMin();
            }
        }
        mDataSets.add(d);
        calcMinMax(0, 0);
    }

    /** Adds the entry to the data set at the given index and widens the min/max. */
    @SuppressWarnings("unchecked")
    public void addEntry(Entry e, int dataSetIndex) {
        // An out-of-range data set index is ignored silently in this stub, where the library logs
        // an error.
        if (mDataSets.size() > dataSetIndex && dataSetIndex >= 0) {
            IDataSet<Entry> set = (IDataSet<Entry>) mDataSets.get(dataSetIndex);
            if (!set.addEntry(e)) return;
            float val = e.getVal();
            if (mYValCount == 0) {
                mYMin = val;
                mYMax = val;
            } else {
                if (mYMax < val) mYMax = val;
                if (mYMin > val) mYMin = val;
            }
            mYValCount += 1;
            calcMinMax(0, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public boolean removeEntry(Entry e, int dataSetIndex) {
        if (e == null || dataSetIndex >= mDataSets.size()) return false;
        IDataSet<Entry> set = (IDataSet<Entry>) mDataSets.get(dataSetIndex);
        if (set == null) return false;
        boolean removed = set.removeEntry(e);
        if (removed) {
            mYValCount -= 1;
            calcMinMax(0, 0);
        }
        return removed;
    }

    public boolean removeEntry(int xIndex, int dataSetIndex) {
        if (dataSetIndex >= mDataSets.size()) return false;
        IDataSet<? extends Entry> set = mDataSets.get(dataSetIndex);
        Entry e = set.getEntryForXIndex(xIndex);
        if (e == null || e.getXIndex() != xIndex) return false;
        return removeEntry(e, dataSetIndex);
    }

    public void setValueFormatter(ValueFormatter f) {
        if (f == null) return;
        for (T set : mDataSets) set.setValueFormatter(f);
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) set.setValueTextColor(color);
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) set.setDrawValues(enabled);
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) set.setHighlightEnabled(enabled);
    }

    public boolean isHighlightEnabled() {
        for (T set : mDataSets) {
            if (!set.isHighlightEnabled()) return false;
        }
        return true;
    }

    /** Drops all data sets and x labels. */
    public void clearValues() {
        mDataSets.clear();
        mXVals.clear();
        notifyDataChanged();
    }
}
