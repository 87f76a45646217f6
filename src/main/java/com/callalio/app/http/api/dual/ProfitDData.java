/*
 * Holds one page of profit records plus a summary. The paging counters and the data list are plain
 * fields, as in the trade-history page, and statistics carries three aggregate USDT figures
 * alongside them. StatisticsBean and DataBean are static nested Serializable holders, and all
 * members are plain accessors. The summary is therefore taken as set and is never recomputed from
 * the rows in data. Amounts stay strings throughout and are neither parsed nor summed here.
 */
package com.callalio.app.http.api.dual;

import java.io.Serializable;
import java.util.List;

public class ProfitDData implements Serializable {

    private int per_page;

    /**
     * statistics is null until set, independently of data, so a page can carry rows without a
     * summary or a summary without rows.
     */
    private StatisticsBean statistics;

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

    public StatisticsBean getStatistics() {
        return statistics;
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

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class StatisticsBean implements Serializable {

        /**
         * The settled, unsettled and history totals are independent fields. No rule here makes the
         * history total equal the sum of the other two.
         */
        private String settlement_profit_usdt;
        private String history_profit_usdt;
        private String unsettlement_profit_usdt;

        public String getHistory_profit_usdt() {
            return history_profit_usdt;
        }

        public String getSettlement_profit_usdt() {
            return settlement_profit_usdt;
        }

        public String getUnsettlement_profit_usdt() {
            return unsettlement_profit_usdt;
        }

        public void setHistory_profit_usdt(String history_profit_usdt) {
            this.history_profit_usdt = history_profit_usdt;
        }

        public void setSettlement_profit_usdt(String settlement_profit_usdt) {
            this.settlement_profit_usdt = settlement_profit_usdt;
        }

        public void setUnsettlement_profit_usdt(String unsettlement_profit_usdt) {
            this.unsettlement_profit_usdt = unsettlement_profit_usdt;
        }
    }

    /**
     * This row type has a different set of fields from the trade-history DataBean of the same
     * simple name. Code that uses both must qualify each with its enclosing class.
     */
    public static class DataBean implements Serializable {

        private String currency_mark;  ///主币种
        private String cycle;
        private String income_currency_mark;  ///收益币种
        /**
         * is_settlement is an int flag that defaults to 0 when unset, and callers cannot tell that
         * apart from an explicit 0.
         */
        private int is_settlement;
        /**
         * product_type is an int here and defaults to 0 when not set.
         */
        private int product_type;
        private String trade_id;
        /**
         * trade_income, trade_income_usdt and usdt_income are three separate fields, each with its
         * own accessors. None is derived from another, so a caller must pick the one it means.
         */
        private String trade_income;
        private String trade_income_usdt;
        private String usdt_income;

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getCycle() {
            return cycle;
        }

        public String getIncome_currency_mark() {
            return income_currency_mark;
        }

        public int getIs_settlement() {
            return is_settlement;
        }

        public int getProduct_type() {
            return product_type;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public String getTrade_income() {
            return trade_income;
        }

        public String getTrade_income_usdt() {
            return trade_income_usdt;
        }

        public String getUsdt_income() {
            return usdt_income;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setIncome_currency_mark(String income_currency_mark) {
            this.income_currency_mark = income_currency_mark;
        }

        public void setIs_settlement(int is_settlement) {
            this.is_settlement = is_settlement;
        }

        public void setProduct_type(int product_type) {
            this.product_type = product_type;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public void setTrade_income(String trade_income) {
            this.trade_income = trade_income;
        }

        public void setTrade_income_usdt(String trade_income_usdt) {
            this.trade_income_usdt = trade_income_usdt;
        }

        public void setUsdt_income(String usdt_income) {
            this.usdt_income = usdt_income;
        }
    }
}
