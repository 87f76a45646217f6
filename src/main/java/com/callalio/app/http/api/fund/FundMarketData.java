/*
 * Holds a list of market rows, each a set of string fields plus an integer sort value, reached
 * through plain getters and setters. Gson's @SerializedName ties the three JSON keys that begin
 * with "24H_" to fields, because a Java identifier cannot begin with a digit. Without an
 * annotation, Gson uses the field name itself as the key, so the other field names must match
 * their keys exactly.
 */
package com.callalio.app.http.api.fund;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundMarketData {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row. Every field except sort is a String, so numeric values arrive as text and callers
     * must parse them.
     */
    public static class ListBean {

        private String trade_pair;
        private String baseid;
        private String currency_id;
        private String base_mark;
        private String shift2rmb;

        public String getBase_mark() {
            return base_mark;
        }

        public void setBase_mark(String base_mark) {
            this.base_mark = base_mark;
        }

        private String trade_mark;
        /**
         * Renaming these three fields keeps the binding, since the key comes from the annotation;
         * changing an annotation string breaks it.
         */
        @SerializedName("24H_change_status")
        private String _$24H_change_status;
        @SerializedName("24H_change_rate")
        private String _$24H_change_rate;
        @SerializedName("24H_done_num")
        private String _$24H_done_num;
        private String new_price;
        /**
         * Gson leaves sort at 0 when its key is absent from the JSON.
         */
        private int sort;

        public String getTrade_pair() {
            return trade_pair;
        }

        public void setTrade_pair(String trade_pair) {
            this.trade_pair = trade_pair;
        }

        public String getBaseid() {
            return baseid;
        }

        public void setBaseid(String baseid) {
            this.baseid = baseid;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }


        public String getShift2rmb() {
            return shift2rmb;
        }

        public void setShift2rmb(String shift2rmb) {
            this.shift2rmb = shift2rmb;
        }


        public String getTrade_mark() {
            return trade_mark;
        }

        public void setTrade_mark(String trade_mark) {
            this.trade_mark = trade_mark;
        }

        /**
         * The getters and setters keep the fields' _$ prefix in their names, so callers must use
         * these exact names.
         */
        public String get_$24H_change_status() {
            return _$24H_change_status;
        }

        public void set_$24H_change_status(String _$24H_change_status) {
            this._$24H_change_status = _$24H_change_status;
        }

        public String get_$24H_change_rate() {
            return _$24H_change_rate;
        }

        public void set_$24H_change_rate(String _$24H_change_rate) {
            this._$24H_change_rate = _$24H_change_rate;
        }

        public String get_$24H_done_num() {
            return _$24H_done_num;
        }

        public void set_$24H_done_num(String _$24H_done_num) {
            this._$24H_done_num = _$24H_done_num;
        }

        public String getNew_price() {
            return new_price;
        }

        public void setNew_price(String new_price) {
            this.new_price = new_price;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
