/*
 * Serves as the base of the copy order and position update types. It holds an event code, a
 * full-data flag, an instrument id and a list of order rows. mType records whether an instance
 * carries ordinary orders (TYPE_ORDER) or plan orders (TYPE_PLAN); it is set by the int
 * constructor and otherwise stays TYPE_ORDER. setOrders replaces the list contents instead of
 * keeping the caller's list.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.http.api.follow.OrderListData;

import java.util.ArrayList;
import java.util.List;

/**
 * COPY订单基类
 */
public class HyCopyOrderUpdateData {
    /**
     * event_code : 0
     * full_date : true
     * orders : [{"order_id":"16711598181062020288","forbidden_remind":true,"status_msg":"","close_type":3,"stop_profit_price":"","planDetail":{"order_id":"","order_type":2,"amount":"100.000000","trigger_type":2,"stop_profit":"0.00","pre_close_time":0,"stop_loss":"0.00","stop_loss_price":"","trigger_price":"1.00"},"quantity":"10.000000","order_type":3,"margin_type":"cross_margin","leverage":"100.00","event_code":"0","order_state":"10","position_type":1,"true_order_id":"16711598176080736256","depth_price":"14519.50","stop_loss_price":"","order_side":1,"plan_status":"","plan_order":1,"order_price":"1.00","ctime":"1664874971940","stop_profit_price":"","open_remind":true,"trigger_price":""}]
     * instrument_id :
     */
    //交易的类型
    public  static   final int  TYPE_ORDER=0;
    /**
     * The two values mType can take. The int constructor accepts any int, so other values are not
     * rejected.
     */
    public  static  final  int TYPE_PLAN=1;

    //0普通订单 1计划委托
    public  int mType=TYPE_ORDER;
    //仓位类型两种A与B
    public  boolean mPositionFlag=false;

    private int event_code;
    private boolean full_date;
    private String instrument_id;
    private List<OrderListData.ListBean> orders;

    /**
     * Creates the list on first use, then clears it and copies in every element. Earlier orders
     * are dropped, not appended to, and later changes to the caller's list do not reach this one.
     * A null argument throws from addAll, after the old contents have already been cleared.
     */
    public void setOrders(List<OrderListData.ListBean> list) {
        if(orders==null){
            orders=new ArrayList<>();
        }
        orders.clear();
        orders.addAll(list);
    }

    public HyCopyOrderUpdateData() {
    }

    /**
     * Sets mType, normally to TYPE_ORDER or TYPE_PLAN. mPositionFlag still starts false.
     */
    public HyCopyOrderUpdateData(int type) {
        mType=type;
    }


    public int getEvent_code() {
        return event_code;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    /**
     * Returns the live list, not a copy. It is null if setOrders was never called and no payload
     * set the field.
     */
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


}
