/*
 * Holds one order-book message for a single instrument. It carries buy and sell lists of
 * OrderEntity plus instrument-level figures such as mark, index and limit prices and the
 * funding-rate fields. Every value is a String or a list set from outside, and the class only
 * stores and returns them. pariTrade is the one field with its own default and the one field that
 * is public.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.entity.OrderEntity;

import java.util.List;

public class HyPendingOrdersBean {

    /**
     * event : snapshot
     * instrument_id : BTCUSD-SWAP
     * timestamp : 1586230204635
     * buy : [{"order_num":1,"price":"6434.0","total_amount":"10.0"},{"order_num":1,"price":"6433.1","total_amount":"22.0"},{"order_num":1,"price":"6433.0","total_amount":"22.0"},{"order_num":1,"price":"6432.7","total_amount":"8.0"},{"order_num":1,"price":"6432.5","total_amount":"7.0"},{"order_num":1,"price":"6395.3","total_amount":"171.0"},{"order_num":1,"price":"6395.0","total_amount":"170.0"},{"order_num":2,"price":"6394.0","total_amount":"500.0"},{"order_num":3,"price":"6393.1","total_amount":"545.0"},{"order_num":1,"price":"6392.6","total_amount":"206.0"}]
     * sell : [{"order_num":1,"price":"6438.5","total_amount":"100.0"},{"order_num":1,"price":"6433.6","total_amount":"1000.0"},{"order_num":1,"price":"6433.2","total_amount":"1000.0"},{"order_num":1,"price":"6432.8","total_amount":"580.0"},{"order_num":1,"price":"6432.6","total_amount":"645.0"},{"order_num":2,"price":"6432.1","total_amount":"24.0"},{"order_num":4,"price":"6432.0","total_amount":"363.0"},{"order_num":1,"price":"6431.97","total_amount":"300.0"},{"order_num":1,"price":"6431.7","total_amount":"2279.0"},{"order_num":1,"price":"6431.3","total_amount":"448.0"}]
     */

    private String event;
    private String instrument_id;
    /**
     * timestamp is a string. The sample shows milliseconds as digits, so callers must parse it
     * before any time arithmetic.
     */
    private String timestamp;
    /**
     * buy and sell are stored exactly as set, with no sorting, merging or size limit. The sample
     * above lists each side by falling price, but any ordering callers rely on comes from the data
     * itself, not from this class.
     */
    private List<OrderEntity> buy;
    private List<OrderEntity> sell;
    /**
     * Starts as an empty string rather than null, so getPariTrade returns "" until a value is set.
     * Because it is public, it can also be written directly, bypassing setPariTrade.
     */
    public String pariTrade = "";//选择的交易对的名称

    /**
     * These market fields are strings with no defaults, so each reads as null when unset. Parse
     * them before comparing, since string order differs from numeric order: "9" sorts after "10".
     */
    private String mark_price;    //产品标记价格和预估交割价
    private String estimated_settle_price;    //预估（合约交割时）市场中间价
    private String highest;    //当前涨停价
    private String index_price;    //指数价格
    private String lowest;    //当前跌停价
    private String settlement_time;    //合约交割时间

    /**
     * 合约 资金费率
     */
    private String funding_rate;    //1小时资金费率
    /**
     * funding_time and next_funding_time are held as text, and turning them into times is left to
     * callers.
     */
    private String funding_time;//当期资金费率时间，Unix时间戳的毫秒数格式，如: 1597026383085
    /**
     * next_funding_rate, estimated_rate and interest_rate are independent strings; nothing here
     * derives one from another.
     */
    private String next_funding_rate;//预测资金费率，如果为负计算预测资金费率的时候失败
    private String next_funding_time;//预测资金费率时间，Unix时间戳的毫秒数格式，如：1597026383085
    private String estimated_rate;//预测资金费率
    private String interest_rate;//利率

    public String getMark_price() {
        return mark_price;
    }

    public void setMark_price(String mark_price) {
        this.mark_price = mark_price;
    }

    public String getEstimated_settle_price() {
        return estimated_settle_price;
    }

    public void setEstimated_settle_price(String estimated_settle_price) {
        this.estimated_settle_price = estimated_settle_price;
    }

    public String getHighest() {
        return highest;
    }

    public void setHighest(String highest) {
        this.highest = highest;
    }

    public String getIndex_price() {
        return index_price;
    }

    public void setIndex_price(String index_price) {
        this.index_price = index_price;
    }

    public String getLowest() {
        return lowest;
    }

    public void setLowest(String lowest) {
        this.lowest = lowest;
    }

    public String getSettlement_time() {
        return settlement_time;
    }

    public void setSettlement_time(String settlement_time) {
        this.settlement_time = settlement_time;
    }

    public String getFunding_rate() {
        return funding_rate;
    }

    public void setFunding_rate(String funding_rate) {
        this.funding_rate = funding_rate;
    }

    public String getFunding_time() {
        return funding_time;
    }

    public void setFunding_time(String funding_time) {
        this.funding_time = funding_time;
    }

    public String getNext_funding_rate() {
        return next_funding_rate;
    }

    public void setNext_funding_rate(String next_funding_rate) {
        this.next_funding_rate = next_funding_rate;
    }

    public String getNext_funding_time() {
        return next_funding_time;
    }

    public void setNext_funding_time(String next_funding_time) {
        this.next_funding_time = next_funding_time;
    }

    public String getEstimated_rate() {
        return estimated_rate;
    }

    public void setEstimated_rate(String estimated_rate) {
        this.estimated_rate = estimated_rate;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<OrderEntity> getBuy() {
        return buy;
    }

    public void setBuy(List<OrderEntity> buy) {
        this.buy = buy;
    }

    public List<OrderEntity> getSell() {
        return sell;
    }

    public void setSell(List<OrderEntity> sell) {
        this.sell = sell;
    }

    public String getPariTrade() {
        return pariTrade;
    }

    public void setPariTrade(String pariTrade) {
        this.pariTrade = pariTrade;
    }
}
