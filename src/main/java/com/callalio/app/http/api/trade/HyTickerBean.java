/*
 * Holds one ticker snapshot as strings and derives a percentage change from open_24h to last.
 * getRate returns the change as text through AppUtils.formatDecimal, with 2 as its second
 * argument. getRateV returns the same change as a raw double. Both methods apply the same zero
 * guard.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.Utils.AppUtils;

public class HyTickerBean {
    /**
     * best_ask :
     * best_ask_size : Not available
     * best_bid : Not available
     * best_bid_size : Not available
     * quote_volume_24h : 101127680635.62558400
     * high_24h : 10000
     * instrument_id : BTCUSD-SWAP
     * last :
     * last_qty : Not available
     * low_24h : 10000
     * open_24h : 10000
     * open_interest : 34699330.0
     * timestamp : 2020-03-13T09:18:17.328Z
     * volume_24h : 34699330.0
     */

    private String best_ask;
    private String best_ask_size;
    private String best_bid;
    private String best_bid_size;
    private String high_24h;
    private String instrument_id;
    private String last;
    private String last_qty;
    private String low_24h;
    private String open_24h;
    private String open_interest;//合约持仓量，单位：BTC、USD
    private String timestamp;
    private String volume_24h;//24 小时成交量，以张为单位
    private String volume_token_24h;//24 小时成交量，continuous_volume_24hBTC/USD

    //涨跌幅 （最新成交价格-开盘价）/开盘价 * 100
    public String getRate() {
        // Despite its name, highD holds the parsed open_24h, not high_24h, so the change is
        // measured from the open. Example: open "100" and last "105" give (105 - 100) / 100 =
        // 0.05, which becomes 5 after scaling by 100.
        double highD = AppUtils.toDouble(open_24h);
        double lastD = AppUtils.toDouble(last);
        // If either parsed value is zero, the method returns the literal "0" without calling
        // formatDecimal, which also avoids dividing by zero. Thus last "0" against open "100"
        // yields "0", not -100.
        if (highD == 0 || lastD == 0) return "0";
        double rate = (lastD - highD) / highD;
        return AppUtils.formatDecimal(rate * 100, 2);
    }

    //涨跌幅 （最新成交价格-开盘价）/开盘价 * 100
    public double getRateV() {
        double highD = AppUtils.toDouble(open_24h);
        double lastD = AppUtils.toDouble(last);
        // Same guard as getRate, returning 0 so the two methods agree on a zero open or last.
        // Example: a drop from open 100 to last 90 gives (90 - 100) / 100 * 100 = -10.
        if (highD == 0 || lastD == 0) return 0d;
        double rate = (lastD - highD) / highD;
        return rate * 100;
    }

    public String getBest_ask() {
        return best_ask;
    }

    public void setBest_ask(String best_ask) {
        this.best_ask = best_ask;
    }

    public String getBest_ask_size() {
        return best_ask_size;
    }

    public void setBest_ask_size(String best_ask_size) {
        this.best_ask_size = best_ask_size;
    }

    public String getBest_bid() {
        return best_bid;
    }

    public void setBest_bid(String best_bid) {
        this.best_bid = best_bid;
    }

    public String getBest_bid_size() {
        return best_bid_size;
    }

    public void setBest_bid_size(String best_bid_size) {
        this.best_bid_size = best_bid_size;
    }

    public String getHigh_24h() {
        return high_24h;
    }

    public void setHigh_24h(String high_24h) {
        this.high_24h = high_24h;
    }


    public String getInstrument_id() {
        return instrument_id;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getLast_qty() {
        return last_qty;
    }

    public void setLast_qty(String last_qty) {
        this.last_qty = last_qty;
    }

    public String getLow_24h() {
        return low_24h;
    }

    public void setLow_24h(String low_24h) {
        this.low_24h = low_24h;
    }

    public String getOpen_24h() {
        return open_24h;
    }

    public void setOpen_24h(String open_24h) {
        this.open_24h = open_24h;
    }

    public String getOpen_interest() {
        return open_interest;
    }

    public void setOpen_interest(String open_interest) {
        this.open_interest = open_interest;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVolume_24h() {
        return volume_24h;
    }

    public void setVolume_24h(String volume_24h) {
        this.volume_24h = volume_24h;
    }

    public String getVolume_token_24h() {
        return volume_token_24h;
    }

    public void setVolume_token_24h(String volume_token_24h) {
        this.volume_token_24h = volume_token_24h;
    }
}
