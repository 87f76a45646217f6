/*
 * Serializable holder of one order's number, status and source, which exposes the order number
 * under order_id accessor names.
 */
package com.callalio.app.http.api.otc;

import java.io.Serializable;

public class OtcOrderStatusData implements Serializable {

    private String order_no;
    private int order_status;
    private String order_source;

    /**
     * getOrder_id and setOrder_id read and write the order_no field; no separate id is stored.
     */
    public String getOrder_id() {
        return order_no;
    }

    public void setOrder_id(String order_no) {
        this.order_no = order_no;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getOrder_source() {
        return order_source;
    }

    public void setOrder_source(String order_source) {
        this.order_source = order_source;
    }
}
