/*
 * One candle of a symbol's price history for one period: a timestamp with open, high, low and
 * close prices, a volume and a quote volume. Values are filled only by deserialization, since
 * there is no setter or constructor.
 */
package com.callalio.bz_trade.data.model;

import java.io.Serializable;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class KlineDataModel implements Serializable {
    private String symbol;
    private String period;
    private long timestamp;
    /**
     * Prices and volumes stay text, so callers parse them; the class does no arithmetic and no
     * null check.
     */
    private String open;
    private String high;
    private String low;
    private String close;
    private String volume;
    private String quote_volume;

    public String getSymbol() {
        return symbol;
    }

    public String getPeriod() {
        return period;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getOpen() {
        return open;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getClose() {
        return close;
    }

    public String getVolume() {
        return volume;
    }

    public String getQuote_volume() {
        return quote_volume;
    }
}
