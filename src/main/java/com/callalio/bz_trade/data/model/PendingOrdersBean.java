/*
 * Pairs a buy list and a sell list of order rows with a public pariTrade string that starts empty.
 * Both lists stay null until set.
 */
package com.callalio.bz_trade.data.model;

import java.util.List;

public class PendingOrdersBean {

    private List<OrderEntity> buy;
    private List<OrderEntity> sell;
    public String pariTrade = "";

    public List<OrderEntity> getBuy() {
        return buy;
    }

    public List<OrderEntity> getSell() {
        return sell;
    }

    public void setBuy(List<OrderEntity> bean) {
        buy = bean;
    }

    public void setSell(List<OrderEntity> bean) {
        sell = bean;
    }

}
