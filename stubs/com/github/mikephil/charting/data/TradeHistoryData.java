/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.data;

/**
 * One trade of the user that falls into a candle: its time, average price and amount, as the
 * K-line screens put them on candle and bar entries.
 */
public class TradeHistoryData {

    private long trade_time;
    private String avg_price;
    private String trade_num;

    public TradeHistoryData(long trade_time, String avg_price, String trade_num) {
        this.trade_time = trade_time;
        this.avg_price = avg_price;
        this.trade_num = trade_num;
    }

    public long getTrade_time() {
        return trade_time;
    }

    public String getAvg_price() {
        return avg_price;
    }

    public String getTrade_num() {
        return trade_num;
    }
}
