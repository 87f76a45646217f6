/*
 * Holds one page of order rows with paging counters and the trade and base ids the page belongs
 * to. The rows sit in two separate fields, data and list, which share an element type but are
 * never merged, so callers must read the one their source fills.
 */
package com.callalio.bz_trade.data.model;

import java.util.List;

public class OrderData {

    private String trade_id;
    private String base_id;
    private int curr_page_count;
    private int count;
    private int page;
    /**
     * Both lists are null until set, and neither getter falls back to the other when its own field
     * is null.
     */
    private List<TransactionData.DataBean.OrdersBean> data;
    private List<TransactionData.DataBean.OrdersBean> list;

    public List<TransactionData.DataBean.OrdersBean> getList() {
        return list;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public String getBase_id() {
        return base_id;
    }

    public int getCurr_page_count() {
        return curr_page_count;
    }

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public List<TransactionData.DataBean.OrdersBean> getData() {
        return data;
    }


    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public void setBase_id(String base_id) {
        this.base_id = base_id;
    }

    public void setCurr_page_count(int curr_page_count) {
        this.curr_page_count = curr_page_count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setData(List<TransactionData.DataBean.OrdersBean> data) {
        this.data = data;
    }

    public void setList(List<TransactionData.DataBean.OrdersBean> list) {
        this.list = list;
    }

}
