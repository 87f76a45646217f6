/*
 * Holds summary statistics: a record count, a total number and a total price, each returned as
 * stored.
 */
package com.callalio.app.http.api.red;

public class StatisData {

    private int total_count;
    private String total_num;
    private String total_price_usdt;

    public int getTotal_count() {
        return total_count;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getTotal_price_usdt() {
        return total_price_usdt;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public void setTotal_price_usdt(String total_price_usdt) {
        this.total_price_usdt = total_price_usdt;
    }

    /**
     * Returns an empty string on every call, independent of total_price_usdt; getTotal_price_usdt
     * returns the stored value.
     */
    public String getTotal_priceUsdt() {
        return "";
    }
}
