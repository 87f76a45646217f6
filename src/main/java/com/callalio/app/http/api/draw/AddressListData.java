/*
 * Holds one page of DrawData.AddressBean entries together with the paging counters n_page,
 * total_num and total_page, all stored exactly as given.
 */
package com.callalio.app.http.api.draw;

import java.util.List;

public class AddressListData {
    private List<DrawData.AddressBean> list;
    private int n_page;
    private int total_num;
    private int total_page;
    /**
     * Returns null until setList is called; it never supplies an empty list itself.
     */
    public List<DrawData.AddressBean> getList() {
        return list;
    }

    public int getN_page() {
        return n_page;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setList(List<DrawData.AddressBean> list) {
        this.list = list;
    }

    public void setN_page(int n_page) {
        this.n_page = n_page;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
