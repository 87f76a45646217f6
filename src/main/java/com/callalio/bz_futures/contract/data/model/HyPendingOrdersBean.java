/*
 * Holds one market message for an instrument. It carries funding and interest rates with their
 * times; mark, index and estimated settlement prices; highest and lowest values; an event string;
 * and the buy and sell sides as lists of OrderEntity. Every scalar is kept as the raw string it
 * arrives as; nothing here parses, checks or combines the values.
 */
package com.callalio.bz_futures.contract.data.model;

import com.callalio.bz_trade.data.model.OrderEntity;

import java.util.List;

public class HyPendingOrdersBean {

    /**
     * Starts as "" rather than null. It is the only field with an initial value, so every other
     * getter returns null until its setter runs.
     */
    public String pariTrade="";

    private String highest;
    private String estimated_rate;
    private String funding_rate;
    /**
     * next_funding_time and funding_time are separate strings; nothing here derives one from the
     * other.
     */
    private String next_funding_time;
    private String estimated_settle_price;
    private String timestamp;
    private String index_price;
    private String interest_rate;
    private String next_funding_rate;
    private String funding_time;
    private String instrument_id;
    private String mark_price;
    private String settlement_time;
    private String lowest;
    private String event;
    /**
     * The sides use the same List of OrderEntity type that HyDepthBean returns from getBuy and
     * getSell.
     */
    private List<OrderEntity> buy;
    private List<OrderEntity> sell;


    public List<OrderEntity> getBuy() {
        return buy;
    }

    public String getEstimated_rate() {
        return estimated_rate;
    }

    public String getEstimated_settle_price() {
        return estimated_settle_price;
    }

    public String getEvent() {
        return event;
    }

    public String getFunding_rate() {
        return funding_rate;
    }

    public String getFunding_time() {
        return funding_time;
    }

    public String getHighest() {
        return highest;
    }

    public String getIndex_price() {
        return index_price;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public String getLowest() {
        return lowest;
    }

    public String getMark_price() {
        return mark_price;
    }

    public String getNext_funding_rate() {
        return next_funding_rate;
    }

    public String getNext_funding_time() {
        return next_funding_time;
    }

    public String getPariTrade() {
        return pariTrade;
    }

    public List<OrderEntity> getSell() {
        return sell;
    }

    public String getSettlement_time() {
        return settlement_time;
    }

    /**
     * Returns the timestamp as stored, with no scaling to or from milliseconds, unlike
     * HyOrderData.OrderListBean.getTime.
     */
    public String getTimestamp() {
        return timestamp;
    }


    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show through getBuy;
     * setSell works the same way.
     */
    public void setBuy(List<OrderEntity> buy) {
        this.buy = buy;
    }

    public void setEstimated_rate(String estimated_rate) {
        this.estimated_rate = estimated_rate;
    }

    public void setEstimated_settle_price(String estimated_settle_price) {
        this.estimated_settle_price = estimated_settle_price;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFunding_rate(String funding_rate) {
        this.funding_rate = funding_rate;
    }

    public void setFunding_time(String funding_time) {
        this.funding_time = funding_time;
    }

    public void setHighest(String highest) {
        this.highest = highest;
    }

    public void setIndex_price(String index_price) {
        this.index_price = index_price;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    public void setLowest(String lowest) {
        this.lowest = lowest;
    }

    public void setMark_price(String mark_price) {
        this.mark_price = mark_price;
    }

    public void setNext_funding_rate(String next_funding_rate) {
        this.next_funding_rate = next_funding_rate;
    }

    public void setNext_funding_time(String next_funding_time) {
        this.next_funding_time = next_funding_time;
    }

    /**
     * Passing null replaces the "" default, after which getPariTrade returns null.
     */
    public void setPariTrade(String pariTrade) {
        this.pariTrade = pariTrade;
    }

    public void setSell(List<OrderEntity> sell) {
        this.sell = sell;
    }

    public void setSettlement_time(String settlement_time) {
        this.settlement_time = settlement_time;
    }

    /**
     * No unit conversion happens here; the text is stored exactly as passed.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
