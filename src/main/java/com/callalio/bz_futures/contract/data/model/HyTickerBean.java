/*
 * Holds a 24-hour market ticker for one instrument, covering best bid and ask with sizes, last
 * trade price and quantity, 24h open, high and low, volumes and open interest, all as strings.
 * getRate and getRateV compute the same percentage change from open_24h to last, one as formatted
 * text and one as a double for numeric use.
 */
package com.callalio.bz_futures.contract.data.model;

import com.callalio.app.Utils.DigitalAmountFormatter;

public class HyTickerBean {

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
    private String open_interest;
    private String timestamp;
    private String volume_24h;
    private String volume_token_24h;

    public String getBest_ask() {
        return best_ask;
    }

    public String getBest_ask_size() {
        return best_ask_size;
    }

    public String getBest_bid() {
        return best_bid;
    }

    public String getBest_bid_size() {
        return best_bid_size;
    }

    public String getHigh_24h() {
        return high_24h;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public String getLast() {
        return last;
    }

    public String getLast_qty() {
        return last_qty;
    }

    public String getLow_24h() {
        return low_24h;
    }

    public String getOpen_24h() {
        return open_24h;
    }

    public String getOpen_interest() {
        return open_interest;
    }

    /**
     * Parses open_24h and last with parseDecimal and computes (last − open) / open × 100, then
     * passes it to formatPlainMaxDigits with 2. For open 200 and last 150 this is (150 − 200) /
     * 200 × 100 = −25.
     */
    public String getRate() {
        double open24h = DigitalAmountFormatter.parseDecimal(open_24h);
        double last = DigitalAmountFormatter.parseDecimal(this.last);

        // A zero open would make the double division yield Infinity or NaN instead of throwing, so
        // it is cut off here; a zero last also returns "0" rather than the −100 the formula would
        // give, and this literal bypasses the formatter.
        if (open24h == 0.0 || last == 0.0){
            return "0";
        }

        double rate = (last - open24h) / open24h * 100;

        return DigitalAmountFormatter.formatPlainMaxDigits(rate, 2);
    }
    /**
     * Same formula and guard as getRate but returns the raw double, e.g. open 100 and last 105
     * give 5.0; the two methods must be changed together or they will disagree.
     */
    public double getRateV() {
        double open24h = DigitalAmountFormatter.parseDecimal(open_24h);
        double last = DigitalAmountFormatter.parseDecimal(this.last);

        if (open24h == 0.0 || last == 0.0){
            return 0;
        }

        double rate = (last - open24h) / open24h * 100;

        return rate;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVolume_24h() {
        return volume_24h;
    }

    public String getVolume_token_24h() {
        return volume_token_24h;
    }

    public void setBest_ask(String best_ask) {
        this.best_ask = best_ask;
    }

    public void setBest_ask_size(String best_ask_size) {
        this.best_ask_size = best_ask_size;
    }

    public void setBest_bid(String best_bid) {
        this.best_bid = best_bid;
    }

    public void setBest_bid_size(String best_bid_size) {
        this.best_bid_size = best_bid_size;
    }

    public void setHigh_24h(String high_24h) {
        this.high_24h = high_24h;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setLast_qty(String last_qty) {
        this.last_qty = last_qty;
    }

    public void setLow_24h(String low_24h) {
        this.low_24h = low_24h;
    }

    public void setOpen_24h(String open_24h) {
        this.open_24h = open_24h;
    }

    public void setOpen_interest(String open_interest) {
        this.open_interest = open_interest;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVolume_24h(String volume_24h) {
        this.volume_24h = volume_24h;
    }

    public void setVolume_token_24h(String volume_token_24h) {
        this.volume_token_24h = volume_token_24h;
    }
}
