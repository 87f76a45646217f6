/*
 * Holds one ad's settings as plain fields with matching getters and setters and no logic: id,
 * status, online flag, amount, order bounds, pay-type codes, price and its type, rate and trade
 * side. Unlike the ad list entries, price, rate and order bounds are ints here, so they cannot
 * carry fractional values.
 */
package com.callalio.app.http.api.otc;

import java.util.List;

public class AdData {
    /**
     * Primitive int fields start at 0 and the three strings at null, so an unset ad id reads as 0
     * rather than as missing.
     */
    private int ad_id;
    private int ad_status;
    private String currency_mark;
    private int is_online;
    private int num;
    private int order_max;
    private int order_min;
    /**
     * The pay-type list is stored and returned as the same object, not a copy.
     */
    private List<Integer> pay_type;
    private int price;
    private String price_type;
    private int rate;
    private String trade_type;
    public int getAd_id() {
        return this.ad_id;
    }
    public int getAd_status() {
        return this.ad_status;
    }
    public String getCurrency_mark() {
        return this.currency_mark;
    }
    public int getIs_online() {
        return this.is_online;
    }
    public int getNum() {
        return this.num;
    }
    public int getOrder_max() {
        return this.order_max;
    }
    public int getOrder_min() {
        return this.order_min;
    }
    public List<Integer> getPay_type() {
        return this.pay_type;
    }
    public int getPrice() {
        return this.price;
    }
    public String getPrice_type() {
        return this.price_type;
    }
    public int getRate() {
        return this.rate;
    }
    public String getTrade_type() {
        return this.trade_type;
    }
    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }
    public void setAd_status(int ad_status) {
        this.ad_status = ad_status;
    }
    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }
    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public void setOrder_max(int order_max) {
        this.order_max = order_max;
    }
    public void setOrder_min(int order_min) {
        this.order_min = order_min;
    }
    public void setPay_type(List<Integer> pay_type) {
        this.pay_type = pay_type;
    }
    public void setPrice(int price) {
        this.price = price;
    }
    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }
    public void setRate(int rate) {
        this.rate = rate;
    }
    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }
}
