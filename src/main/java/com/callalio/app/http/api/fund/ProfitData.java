/*
 * Holds one page of profit records together with paging counters. Each DataBean carries a creation
 * time, a profit string and two currency marks, all passed through unchanged by plain getters and
 * setters.
 */
package com.callalio.app.http.api.fund;

import java.util.List;

public class ProfitData {

    /**
     * This is a string, while the other paging counters in this class are ints.
     */
    private String current_page;
    private int last_page;
    private int per_page;
    private int total;
    private List<DataBean> data;

    public String getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataBean {

        /**
         * Kept as an int, unlike the string fields beside it, so any value that arrives must fit
         * in 32 bits.
         */
        private int create_time;
        private String collect_currency_mark;
        /**
         * The profit amount stays a string; nothing in this class parses or formats it.
         */
        private String profit;
        private String currency_mark;

        public String getCollect_currency_mark() {
            return collect_currency_mark;
        }

        public int getCreate_time() {
            return create_time;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getProfit() {
            return profit;
        }

        public void setCollect_currency_mark(String collect_currency_mark) {
            this.collect_currency_mark = collect_currency_mark;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }
    }
}
