/*
 * Wraps one page of orders together with paging counters and the two ids carried with them. Orders
 * can arrive under either the data key or the list key. Both fields hold the same element type,
 * TransactionData.DataBean.OrdersBean, and each getter returns only its own field, so callers must
 * read the one the response filled.
 */
package com.callalio.app.http.api.trade;

import java.util.List;

public class OrderData {

    /**
     * Paging counters bound from curr_page_count, count and page; being int, each reads 0 when its
     * key is absent.
     */
    private int curr_page_count;
    private int count;
    private int page;
    private String base_id;
    private String trade_id;

    public String getBase_id() {
        return base_id;
    }

    public int getCount() {
        return count;
    }

    public int getCurr_page_count() {
        return curr_page_count;
    }

    public List<TransactionData.DataBean.OrdersBean> getData() {
        return data;
    }
    public List<TransactionData.DataBean.OrdersBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setBase_id(String base_id) {
        this.base_id = base_id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurr_page_count(int curr_page_count) {
        this.curr_page_count = curr_page_count;
    }

    public void setData(List<TransactionData.DataBean.OrdersBean> data) {
        this.data = data;
    }

    public void setList(List<TransactionData.DataBean.OrdersBean> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    private List<TransactionData.DataBean.OrdersBean> data;
    private List<TransactionData.DataBean.OrdersBean> list;
 
}
