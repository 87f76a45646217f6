/*
 * Carries one page of lock records plus paging counters. n_page, total_num and total_page are ints
 * defaulting to 0, and list holds the ListBean rows for that page. Each row records a locked
 * amount and a reward with their currency marks, start and end times, and an int sn.
 */
package com.callalio.app.http.api.box;

import java.util.List;

public class LockData {

    private int n_page;
    private int total_num;
    private int total_page;
    /**
     * Null, not empty, when never set; no check ties its size to total_num or to the page
     * counters.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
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

    public void setList(List<ListBean> list) {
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

    public static class ListBean {

        private String candy_currency_mark;
        private String locked_currency_mark;
        /**
         * Start and end times are kept as strings, so no parsing, time zone handling or ordering
         * check happens here. Callers that compare them must parse both first.
         */
        private String locked_end_time;
        private String locked_num;
        private String locked_start_time;
        private String reward_num;
        /**
         * The only int in each row, defaulting to 0 when never set; nothing here guarantees it is
         * unique across rows.
         */
        private int sn;

        public String getCandy_currency_mark() {
            return candy_currency_mark;
        }

        public String getLocked_currency_mark() {
            return locked_currency_mark;
        }

        public String getLocked_end_time() {
            return locked_end_time;
        }

        public String getLocked_num() {
            return locked_num;
        }

        public String getLocked_start_time() {
            return locked_start_time;
        }

        public String getReward_num() {
            return reward_num;
        }

        public int getSn() {
            return sn;
        }

        public void setCandy_currency_mark(String candy_currency_mark) {
            this.candy_currency_mark = candy_currency_mark;
        }

        public void setLocked_currency_mark(String locked_currency_mark) {
            this.locked_currency_mark = locked_currency_mark;
        }

        public void setLocked_end_time(String locked_end_time) {
            this.locked_end_time = locked_end_time;
        }

        public void setLocked_num(String locked_num) {
            this.locked_num = locked_num;
        }

        public void setLocked_start_time(String locked_start_time) {
            this.locked_start_time = locked_start_time;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }

        public void setSn(int sn) {
            this.sn = sn;
        }
    }
}
