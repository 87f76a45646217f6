/*
 * Holds one Gson-mapped page of orders and reuses OptionOrderSocketHistoryBean.DataDTO for each
 * entry in orderList.
 */
package com.callalio.app.Utils.webSocket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionOrderBean implements Serializable {

    /**
     * curPage is a String while totalPage is an Integer, so curPage must be parsed before the two
     * can be compared; an absent key leaves either one null.
     */
    @SerializedName("cur_page")
    private String curPage;
    @SerializedName("total_page")
    private Integer totalPage;
    @SerializedName("order_list")
    private List<OptionOrderSocketHistoryBean.DataDTO> orderList;

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public List<OptionOrderSocketHistoryBean.DataDTO> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OptionOrderSocketHistoryBean.DataDTO> orderList) {
        this.orderList = orderList;
    }
}
