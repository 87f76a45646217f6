/*
 * Holds buy and sell average prices as unparsed strings, each null until set; no arithmetic or
 * formatting happens here.
 */
package com.callalio.app.http.api.trade;

public class TradeAvgPriceData {

    private String buy_avg_price;
    private String sell_avg_price;

    public String getBuy_avg_price() {
        return buy_avg_price;
    }

    public String getSell_avg_price() {
        return sell_avg_price;
    }

    public void setBuy_avg_price(String buy_avg_price) {
        this.buy_avg_price = buy_avg_price;
    }

    public void setSell_avg_price(String sell_avg_price) {
        this.sell_avg_price = sell_avg_price;
    }
}
