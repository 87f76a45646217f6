/*
 * Carries one depth message for an instrument: an event string, the buy and sell sides as lists of
 * OrderEntity, and a public pariTrade string.
 */
package com.callalio.bz_futures.contract.data.model;

import com.callalio.bz_trade.data.model.OrderEntity;

import java.util.List;

public class HyDepthBean {

    /**
     * Starts as an empty string rather than null, so reads before setPariTrade see "".
     */
    public String pariTrade="";

    private String event;
    private String instrument_id;
    private List<OrderEntity> buy;
    private List<OrderEntity> sell;

    public List<OrderEntity> getBuy() {
        return buy;
    }

    public String getEvent() {
        return event;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public String getPariTrade() {
        return pariTrade;
    }

    public List<OrderEntity> getSell() {
        return sell;
    }

    /**
     * Stores the caller's list itself, not a copy, so changes to it show through getBuy; setSell
     * does the same for the sell side.
     */
    public void setBuy(List<OrderEntity> buy) {
        this.buy = buy;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setPariTrade(String pariTrade) {
        this.pariTrade = pariTrade;
    }

    public void setSell(List<OrderEntity> sell) {
        this.sell = sell;
    }
}
