/*
 * Holds one page of ListBean rows with the same paging counts as LockListData, plus a mining_date
 * string for the whole page. Each row pairs a c_day string with a usable_num string, and no field
 * is parsed or checked.
 */
package com.callalio.app.http.api.lock;

import java.util.List;

public class RecordData {
    private int total_num;
    private int total_page;
    private int n_page;
    /**
     * mining_date belongs to the whole page rather than to any row, and it stays null until set.
     */
    private String mining_date;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getMining_date() {
        return mining_date;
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

    public void setMining_date(String mining_date) {
        this.mining_date = mining_date;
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

    /**
     * Both fields are strings, so sorting or summing rows needs the caller to convert them first.
     */
    public static class ListBean {
        private String c_day;
        private String usable_num;

        public String getC_day() {
            return c_day;
        }

        public String getUsable_num() {
            return usable_num;
        }

        public void setC_day(String c_day) {
            this.c_day = c_day;
        }

        public void setUsable_num(String usable_num) {
            this.usable_num = usable_num;
        }
    }
}
