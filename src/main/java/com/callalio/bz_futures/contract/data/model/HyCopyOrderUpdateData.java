/*
 * Holds one copy-order update message: an instrument id, an event code, a full_date flag and a
 * list of OrderListData.ListBean entries. It also has two public fields, mType and mPositionFlag,
 * which callers set and read directly.
 */
package com.callalio.bz_futures.contract.data.model;

import com.callalio.bz_futures.copy.data.model.OrderListData;

import java.util.ArrayList;
import java.util.List;

public class HyCopyOrderUpdateData {

    public static final int TYPE_ORDER=0;
    public static final int TYPE_PLAN=1;

    /**
     * Starts at 0, the value of TYPE_ORDER; the one-argument constructor accepts any int without
     * checking it against the two constants.
     */
    public int mType=0;

    /**
     * Defaults to false and nothing in this class reads or changes it.
     */
    public boolean mPositionFlag=false;

    private String instrument_id;
    private int event_code;
    private boolean full_date;
    private List<OrderListData.ListBean> orders;

    public HyCopyOrderUpdateData() {
    }

    public HyCopyOrderUpdateData(int mType) {
        this.mType = mType;
    }

    public int getEvent_code() {
        return event_code;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public List<OrderListData.ListBean> getOrders() {
        return orders;
    }

    public boolean isFull_date() {
        return full_date;
    }

    public void setEvent_code(int event_code) {
        this.event_code = event_code;
    }

    public void setFull_date(boolean full_date) {
        this.full_date = full_date;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    /**
     * Copies the entries into a list this object owns and reuses, so later changes to the caller's
     * list are not seen here. A null argument throws from addAll, and getOrders returns the owned
     * list itself.
     */
    public void setOrders(List<OrderListData.ListBean> orders) {
        if (this.orders == null) this.orders = new ArrayList<>();
        this.orders.clear();
        this.orders.addAll(orders);
    }
}
