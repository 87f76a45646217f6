/*
 * Holds the buy and sell sides as two separate OrderEntity lists, each null until set, plus a
 * public pariTrade string that starts empty and has no accessor.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.entity.OrderEntity;

import java.util.List;

public class PendingOrdersBean {

    public String pariTrade = "";
    private List<OrderEntity> buy;
    private List<OrderEntity> sell;

    public List<OrderEntity> getBuy() {
        return buy;
    }

    public List<OrderEntity> getSell() {
        return sell;
    }

    public void setBuy(List<OrderEntity> buy) {
        this.buy = buy;
    }

    public void setSell(List<OrderEntity> sell) {
        this.sell = sell;
    }

}
