/*
 * Models a depth update for one instrument: an event name, the instrument id, and sell and buy
 * lists of OrderEntity. pariTrade is a public tag that starts as an empty String and can be set to
 * mark which pair the data belongs to. There is no logic beyond getters and setters.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.entity.OrderEntity;

import java.util.List;

public class HyDepthBean {
    /**
     * buy
     * sell
     * event : update
     * instrument_id : BTC-USDT
     */
    /**
     * 用于标记是当前币对的数据
     */
    public String pariTrade = "";
    private String event;
    private String instrument_id;
    /**
     * Either list is null when its key is absent. Nothing here sorts or checks the entries.
     */
    private List<OrderEntity> sell;
    private List<OrderEntity> buy;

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
