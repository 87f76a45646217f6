/*
 * Models a response holding a list of per-trading-pair trade limits. Each ListBean carries a
 * currency mark, the pair, a minimum amount and volume, decimal precisions for amount, price and
 * valuation, margin and prompt flags, and leverage settings. The outer list stays null until
 * setList is called, and getList returns that same list object.
 */
package com.callalio.bz_trade.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LimitData {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * ListBean is marked Serializable, while the outer LimitData is not.
     */
    public static class ListBean implements Serializable{

        private double amount_minimum;
        private String currency_mark;
        private String trade_pair;
        private int amount_precision;//交易币数量保留小数位数
        private int price_precision;//(最小)挂买卖 保留小数位数
        private int valuation_precision;//计价币 保留小数位数

        /**
         * These defaults hold until the setters run, so a record without these values reads as not
         * supporting isolated margin but still showing the prompt.
         */
        private int is_margin = 0;//(0:否 1: 是) 是否支持逐仓
        private int is_mpt = 1;//(0:否 1: 是) 是否显示提示框

        /**
         * There is no default list, so getLeverage_ratio_list returns null until it is set;
         * leverage_ratio is a separate int that starts at 0.
         */
        private List<String> leverage_ratio_list;
        private int leverage_ratio;//最高杠杆倍数
        /**
         * min_volume and amount_minimum are both doubles that start at 0.0, and nothing in this
         * class relates one to the other.
         */
        private double min_volume;

        public void setTrade_pair(String trade_pair) {
            this.trade_pair = trade_pair;
        }

        public String getTrade_pair() {
            return trade_pair;
        }

        public void setIs_margin(int is_margin) {
            this.is_margin = is_margin;
        }

        public void setIs_mpt(int is_mpt) {
            this.is_mpt = is_mpt;
        }

        public int getIs_mpt() {
            return is_mpt;
        }

        public List<String> getLeverage_ratio_list() {
            return leverage_ratio_list;
        }

        public int getIs_margin() {
            return is_margin;
        }

        public void setLeverage_ratio_list(List<String> leverage_ratio_list) {
            this.leverage_ratio_list = leverage_ratio_list;
        }

        public int getLeverage_ratio() {
            return leverage_ratio;
        }

        public void setLeverage_ratio(int leverage_ratio) {
            this.leverage_ratio = leverage_ratio;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public double getMin_volume() {
            return min_volume;
        }

        public void setMin_volume(double min_volume) {
            this.min_volume = min_volume;
        }

        public void setAmount_precision(int amount_precision) {
            this.amount_precision = amount_precision;
        }

        public int getAmount_precision() {
            return amount_precision;
        }

        public int getPrice_precision() {
            return price_precision;
        }

        public void setPrice_precision(int price_precision) {
            this.price_precision = price_precision;
        }

        public int getValuation_precision() {
            return valuation_precision;
        }

        public void setValuation_precision(int valuation_precision) {
            this.valuation_precision = valuation_precision;
        }

        public double getAmount_minimum() {
            return amount_minimum;
        }

        public void setAmount_minimum(double amount_minimum) {
            this.amount_minimum = amount_minimum;
        }


        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

    }
}
