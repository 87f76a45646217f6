/*
 * Holds one market snapshot of prices, funding rates, a part label and a timestamp. Unlike the
 * other beans it has no @SerializedName mappings, so any JSON mapping goes by the field names
 * themselves.
 */
package com.callalio.app.Utils.webSocket.model;

import com.callalio.app.Utils.NumberUtils;

import java.io.Serializable;

public class PartMarketBean implements Serializable {

    private String currFundsRate;
    private String fairPrice;
    private String lastFundsRate;
    private String lastPrice;
    private String marketId;
    private String part;
    /**
     * ts is a primitive long, so an absent value reads as 0 rather than null.
     */
    private long ts;
    private String valuationPrice;

    public String getCurrFundsRate() {
        return currFundsRate;
    }

    /**
     * Turns the stored rate into percent text: the text is parsed, multiplied by 100.0, formatted
     * by NumberUtils.formatMaxDigits with 5, and "%" is appended. For "0.5" the product is 50.0
     * before formatting.
     */
    public String getCurrFundsRateStr() {
        return NumberUtils.formatMaxDigits(NumberUtils.parseDecimal(currFundsRate)*100.0,5)+"%";
    }

    public String getFairPrice() {
        return fairPrice;
    }

    public String getLastFundsRate() {
        return lastFundsRate;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getPart() {
        return part;
    }

    public long getTs() {
        return ts;
    }

    public String getValuationPrice() {
        return valuationPrice;
    }

    public void setCurrFundsRate(String currFundsRate) {
        this.currFundsRate = currFundsRate;
    }

    public void setFairPrice(String fairPrice) {
        this.fairPrice = fairPrice;
    }

    public void setLastFundsRate(String lastFundsRate) {
        this.lastFundsRate = lastFundsRate;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setValuationPrice(String valuationPrice) {
        this.valuationPrice = valuationPrice;
    }
}
