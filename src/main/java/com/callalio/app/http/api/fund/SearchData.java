/*
 * Holds one page of fund search results: paging numbers plus a list of funds, each with an id, a
 * name and a currency mark.
 */
package com.callalio.app.http.api.fund;

import java.util.List;

public class SearchData {

    private int last_page;
    private int total;
    private int per_page;
    /**
     * A String, while the other three paging fields are ints, so comparing it with last_page to
     * detect the final page requires parsing it first.
     */
    private String  current_page;
    /**
     * Null until setData runs. A missing list and an empty list are different cases for callers
     * that iterate it.
     */
    private List<DataBean> data;

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * fund_id is an int here, the same type as in RewardFundData.ListBean, so ids from the two
     * classes can be compared without conversion.
     */
    public static class DataBean {

        private String currency_mark;
        private int fund_id;
        private String fund_name;

        public String getCurrency_mark() {
            return currency_mark;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public int getFund_id() {
            return fund_id;
        }

        public void setFund_id(int fund_id) {
            this.fund_id = fund_id;
        }

        public String getFund_name() {
            return fund_name;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }
    }
}
