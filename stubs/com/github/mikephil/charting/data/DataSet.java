/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A data set's entries, kept in x index order, with the min and max of their values.
 */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    /** Which entry getEntryForXIndex picks when no entry sits exactly at the x index. */
    public enum Rounding {
        UP,
        DOWN,
        CLOSEST,
    }

    protected List<T> mYVals = null;
    protected float mYMax = 0f;
    protected float mYMin = 0f;

    public DataSet(List<T> yVals, String label) {
        super(label);
        this.mYVals = yVals;
        if (mYVals == null) mYVals = new ArrayList<T>();
        calcMinMax(0, mYVals.size());
    }

    /**
     * Min and max over the entries at positions start..end (both included); an end of 0 or past
     * the list means the last entry.
     */
    @Override
    public void calcMinMax(int start, int end) {
        final int count = mYVals == null ? 0 : mYVals.size();
        mRangeEmpty = true;
        if (count == 0) return;
        int last = (end == 0 || end >= count) ? count - 1 : end;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (int i = Math.max(start, 0); i <= last; i++) {
            T e = mYVals.get(i);
            if (e != null) {
                float lo = entryLow(e);
                float hi = entryHigh(e);
                if (Float.isNaN(lo) || Float.isNaN(hi)) continue;
                if (lo < mYMin) mYMin = lo;
                if (hi > mYMax) mYMax = hi;
            }
        }
        mRangeEmpty = mYMin == Float.MAX_VALUE;
        if (mRangeEmpty) {
            mYMin = 0f;
            mYMax = 0f;
        }
    }

    /** True when the last calcMinMax found no value (only NaN or nothing) in its range. */
    boolean mRangeEmpty = true;

    /** The lowest value an entry reaches (a candle its low). */
    protected float entryLow(T e) {
        return e.getVal();
    }

    /** The highest value an entry reaches (a candle its high). */
    protected float entryHigh(T e) {
        return e.getVal();
    }

    @Override
    public int getEntryCount() {
        return mYVals.size();
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public void setYVals(List<T> yVals) {
        mYVals = yVals;
        calcMinMax(0, mYVals.size());
    }

    @Override
    public String toString() {
        return "DataSet, label: " + (getLabel() == null ? "" : getLabel()) + ", entries: " + mYVals.size();
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public void clear() {
        mYVals.clear();
        calcMinMax(0, mYVals.size());
    }

    @Override
    public boolean addEntry(T e) {
        if (e == null) return false;
        if (mYVals == null) mYVals = new ArrayList<T>();
        boolean first = mYVals.isEmpty();
        mYVals.add(e);
        if (first) {
            mYMin = Float.MAX_VALUE;
            mYMax = -Float.MAX_VALUE;
        }
        includeInMinMax(e);
        if (mYMin == Float.MAX_VALUE) {
            mYMin = 0f;
            mYMax = 0f;
        }
        return true;
    }

    private void includeInMinMax(T e) {
        float lo = entryLow(e);
        float hi = entryHigh(e);
        if (Float.isNaN(lo) || Float.isNaN(hi)) return;
        mRangeEmpty = false;
        if (lo < mYMin) mYMin = lo;
        if (hi > mYMax) mYMax = hi;
    }

    @Override
    public boolean removeEntry(T e) {
        if (e == null || mYVals == null) return false;
        boolean removed = mYVals.remove(e);
        if (removed) calcMinMax(0, mYVals.size());
        return removed;
    }

    @Override
    public int getEntryIndex(T e) {
        return mYVals.indexOf(e);
    }

    @Override
    public T getEntryForXIndex(int xIndex, Rounding rounding) {
        int index = getEntryIndex(xIndex, rounding);
        if (index > -1) return mYVals.get(index);
        return null;
    }

    @Override
    public T getEntryForXIndex(int xIndex) {
        return getEntryForXIndex(xIndex, Rounding.CLOSEST);
    }

    @Override
    public T getEntryForIndex(int index) {
        return mYVals.get(index);
    }

    /** Binary search over the x indexes; without an exact match the rounding picks a neighbour. */
    @Override
    public int getEntryIndex(int xIndex, Rounding rounding) {
        if (mYVals == null || mYVals.isEmpty()) return -1;
        int low = 0;
        int high = mYVals.size() - 1;
        while (low <= high) {
            int m = (low + high) >>> 1;
            int x = mYVals.get(m).getXIndex();
            if (x == xIndex) {
                while (m > 0 && mYVals.get(m - 1).getXIndex() == xIndex) m--;
                return m;
            }
            if (x < xIndex) low = m + 1;
            else high = m - 1;
        }
        // low is the first position past xIndex, high the last before it
        if (rounding == Rounding.UP) return low < mYVals.size() ? low : -1;
        if (rounding == Rounding.DOWN) return high >= 0 ? high : -1;
        if (low >= mYVals.size()) return high;
        if (high < 0) return low;
        int dLow = mYVals.get(low).getXIndex() - xIndex;
        int dHigh = xIndex - mYVals.get(high).getXIndex();
        return dHigh <= dLow ? high : low;
    }

    @Override
    public float getYValForXIndex(int xIndex) {
        Entry e = getEntryForXIndex(xIndex);
        if (e != null && e.getXIndex() == xIndex) return e.getVal();
        return Float.NaN;
    }
}
