/*
 * Holds a list of per-pair trading limits. Each ListBean gives a pair's name and mark, amount and
 * price precisions, minimum and maximum amounts, minimum volume, leverage settings and two int
 * flags. The class only stores values and checks no rule, such as the minimum staying below the
 * maximum.
 */
package com.callalio.app.http.api.trade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LimitData {

    /**
     * Null until setList is called, and kept by reference as the ArrayList passed in, not copied.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * Implements Serializable, unlike the outer LimitData, so a single entry can be serialized on
     * its own.
     */
    public static class ListBean implements Serializable {
        private String currency_mark;
        private int amount_precision;
        private int price_precision;
        /**
         * amount_minimum and min_volume, like amount_maximum, are doubles that read 0 when unset,
         * so a 0 here cannot be told apart from a value never given.
         */
        private double amount_minimum;
        /**
         * Largest order amount of the pair; 0 when the payload leaves it out.
         */
        private double amount_maximum;
        private String trade_pair;
        private double min_volume;
        private int valuation_precision;
        /**
         * Starts at 1, while is_margin starts at 0. These defaults hold until a setter changes
         * them.
         */
        private int is_mpt = 1;   //该交易对下单时是否可以使用积分抵扣
        /**
         * leverage_ratio is an int while leverage_ratio_list holds strings, so comparing them
         * needs a conversion. Nothing here checks that one appears in the other.
         */
        private int leverage_ratio;
        private List<String> leverage_ratio_list;
        private int is_margin = 0;//是否开通杠杆，0代表没有开通，1代表开通，默认没有开通

        public double getAmount_minimum() {
            return amount_minimum;
        }

        public double getAmount_maximum() {
            return amount_maximum;
        }

        public void setAmount_minimum(double amount_minimum) {
            this.amount_minimum = amount_minimum;
        }

        public int getAmount_precision() {
            return amount_precision;
        }

        public void setAmount_precision(int amount_precision) {
            this.amount_precision = amount_precision;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public int getIs_margin() {
            return is_margin;
        }

        public void setIs_margin(int is_margin) {
            this.is_margin = is_margin;
        }

        public int getIs_mpt() {
            return is_mpt;
        }

        public void setIs_mpt(int is_mpt) {
            this.is_mpt = is_mpt;
        }

        public int getLeverage_ratio() {
            return leverage_ratio;
        }

        public void setLeverage_ratio(int leverage_ratio) {
            this.leverage_ratio = leverage_ratio;
        }

        public List<String> getLeverage_ratio_list() {
            return leverage_ratio_list;
        }

        public void setLeverage_ratio_list(List<String> leverage_ratio_list) {
            this.leverage_ratio_list = leverage_ratio_list;
        }

        public double getMin_volume() {
            return min_volume;
        }

        public void setMin_volume(double min_volume) {
            this.min_volume = min_volume;
        }

        public int getPrice_precision() {
            return price_precision;
        }

        public void setPrice_precision(int price_precision) {
            this.price_precision = price_precision;
        }

        public String getTrade_pair() {
            return trade_pair;
        }

        public void setTrade_pair(String trade_pair) {
            this.trade_pair = trade_pair;
        }

        public int getValuation_precision() {
            return valuation_precision;
        }

        public void setValuation_precision(int valuation_precision) {
            this.valuation_precision = valuation_precision;
        }
    }
}
