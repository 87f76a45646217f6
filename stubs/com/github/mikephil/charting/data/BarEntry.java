/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One bar. A volume bar also carries the candle's high, low, open and close, so that it can be
 * told rising from falling, and the user's trades in that candle.
 */
public class BarEntry extends Entry {

    private float[] mVals;
    private float mHigh;
    private float mLow;
    private float mOpen;
    private float mClose;
    private List<TradeHistoryData> mOrderBuyHistory = new ArrayList<>();
    private List<TradeHistoryData> mOrderSellHistory = new ArrayList<>();

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }

    /** A stacked bar: the value is the sum of the parts. */
    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        mVals = vals;
    }

    /** A volume bar of one candle: the value is the volume. */
    public BarEntry(int xIndex, float high, float low, float open, float close, float volume) {
        super(volume, xIndex);
        mHigh = high;
        mLow = low;
        mOpen = open;
        mClose = close;
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) {
            for (float v : vals) s += v;
        }
        return s;
    }

    public float[] getVals() {
        return mVals;
    }

    public boolean isStacked() {
        return mVals != null;
    }

    public float getHigh() {
        return mHigh;
    }

    public float getLow() {
        return mLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }

    public List<TradeHistoryData> getmOrderBuyHistory() {
        return mOrderBuyHistory;
    }

    public List<TradeHistoryData> getmOrderSellHistory() {
        return mOrderSellHistory;
    }
}
