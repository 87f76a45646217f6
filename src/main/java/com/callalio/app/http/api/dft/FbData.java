/*
 * Holds one page of results: the total count and page count as ints, the current page as a string,
 * and a list of rows. Each row pairs a day string with Mining entries taken from DftData.
 */
package com.callalio.app.http.api.dft;

import java.util.ArrayList;
import java.util.List;

public class FbData {


    private int total_num;
    private int total_page;
    /**
     * n_page is a String here, while MiniData uses int for the same-named field, so paging code
     * shared by the two must convert.
     */
    private String n_page;
    private List<ListBean> list;

    public int getTotal_num() {
        return total_num;
    }

    public int getTotal_page() {
        return total_page;
    }

    public String getN_page() {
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

    public void setN_page(String n_page) {
        this.n_page = n_page;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    public static class ListBean {

        private String c_day;
        /**
         * Declared as ArrayList, not List as in DftData.Bean for the same Mining type, so the
         * setter accepts only ArrayList instances.
         */
        private ArrayList<DftData.Bean.Mining> fb_currency_list;

        public String getC_day() {
            return c_day;
        }

        public ArrayList<DftData.Bean.Mining> getFb_currency_list() {
            return fb_currency_list;
        }

        public void setC_day(String c_day) {
            this.c_day = c_day;
        }

        public void setFb_currency_list(ArrayList<DftData.Bean.Mining> fb_currency_list) {
            this.fb_currency_list = fb_currency_list;
        }
    }
}
