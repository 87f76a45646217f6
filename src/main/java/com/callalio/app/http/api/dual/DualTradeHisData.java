/*
 * Holds one page of trade history: four int paging counters and a list of DataBean rows. Each row
 * is one trade with its amount, currency fields, creation time, cycle, type and type name. Both
 * classes are plain Serializable holders whose accessors read and write fields directly. Nothing
 * checks that current_page stays within last_page or that data matches per_page.
 */
package com.callalio.app.http.api.dual;

import java.io.Serializable;
import java.util.List;

public class DualTradeHisData implements Serializable {

    /**
     * The int counters default to 0 when never set, and data defaults to null. An unset page
     * therefore reads as zero counters with no list, not as an empty list.
     */
    private int per_page;
    private int last_page;
    private int total;
    private int current_page;
    private List<DataBean> data;

    public int getCurrent_page() {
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

    public void setCurrent_page(int current_page) {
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

    /**
     * The class is static nested, so rows can be created and serialized without an enclosing page
     * instance.
     */
    public static class DataBean implements Serializable {
        private String currency_mark;
        private String create_time;
        /**
         * amount_currency_mark is kept apart from currency_mark, so the unit of amount can differ
         * from the row's main currency.
         */
        private String amount_currency_mark;
        private String cycle;
        private String amount;
        /**
         * product_type is an int here, while TopListData and RaiseListData hold it as a string.
         */
        private int product_type;
        private String trade_id;
        private String trader_type_name;

        public String getAmount() {
            return amount;
        }

        public String getAmount_currency_mark() {
            return amount_currency_mark;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getCycle() {
            return cycle;
        }

        public int getProduct_type() {
            return product_type;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public String getTrader_type_name() {
            return trader_type_name;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAmount_currency_mark(String amount_currency_mark) {
            this.amount_currency_mark = amount_currency_mark;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setProduct_type(int product_type) {
            this.product_type = product_type;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public void setTrader_type_name(String trader_type_name) {
            this.trader_type_name = trader_type_name;
        }
    }
}
