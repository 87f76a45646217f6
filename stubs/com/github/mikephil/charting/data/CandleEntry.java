/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One candle: high, low, open and close at an x index, plus the user's buy and sell trades in it.
 */
public class CandleEntry extends Entry {

    private float mShadowHigh = 0f;
    private float mShadowLow = 0f;
    private float mClose = 0f;
    private float mOpen = 0f;

    private List<TradeHistoryData> mOrderBuyHistory = new ArrayList<>();
    private List<TradeHistoryData> mOrderSellHistory = new ArrayList<>();

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super((shadowH + shadowL) / 2f, xIndex);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close, Object data) {
        super((shadowH + shadowL) / 2f, xIndex, data);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public float getClose() {
        return mClose;
    }

    public float getOpen() {
        return mOpen;
    }

    public List<TradeHistoryData> getmOrderBuyHistory() {
        return mOrderBuyHistory;
    }

    public List<TradeHistoryData> getmOrderSellHistory() {
        return mOrderSellHistory;
    }
}
