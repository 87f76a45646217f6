/*
 * Uses the same paging shape as FbData, but n_page is an int. Each row carries a day string with
 * usable and reward counts instead of a currency list.
 */
package com.callalio.app.http.api.dft;

import java.util.List;

public class MiniData {

    private int total_num;
    private int total_page;
    /**
     * An unset int defaults to 0, so a missing page number reads as page 0 rather than null.
     */
    private int n_page;
    private List<ListBean> list;

    public int getTotal_num() {
        return total_num;
    }

    public int getTotal_page() {
        return total_page;
    }

    public int getN_page() {
        return n_page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setN_page(int n_page) {
        this.n_page = n_page;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    /**
     * Rows repeat the c_day, usable_num and reward_num fields of DftData.Bean without its currency
     * list or total. The two are separate types, so a change to one does not carry over to the
     * other.
     */
    public static class ListBean {

        private String c_day;
        private String usable_num;
        private String reward_num;

        public String getC_day() {
            return c_day;
        }

        public String getUsable_num() {
            return usable_num;
        }

        public String getReward_num() {
            return reward_num;
        }

        public void setC_day(String c_day) {
            this.c_day = c_day;
        }

        public void setUsable_num(String usable_num) {
            this.usable_num = usable_num;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }
    }
}
