/*
 * Holds an info block with two fund entries, top_fund_set and low_fund_set, both parsed into the
 * same TopFundSetBean shape. Each entry carries currency marks, a fund id, maintenance and stake
 * values as ints, and limit, profit rate, profit type and title strings.
 */
package com.callalio.app.http.api.index;

public class IndexFundData {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private TopFundSetBean top_fund_set;
        /**
         * Same type as top_fund_set, so a field added to TopFundSetBean appears in both entries.
         */
        private TopFundSetBean low_fund_set;

        public TopFundSetBean getLow_fund_set() {
            return low_fund_set;
        }

        public void setLow_fund_set(TopFundSetBean low_fund_set) {
            this.low_fund_set = low_fund_set;
        }

        public TopFundSetBean getTop_fund_set() {
            return top_fund_set;
        }

        public void setTop_fund_set(TopFundSetBean top_fund_set) {
            this.top_fund_set = top_fund_set;
        }

        public static class TopFundSetBean {

            private String collect_currency_mark;
            private String currency_mark;
            private String fund_id;
            /**
             * is_maintenance and is_stake are ints; a reply that omits them leaves 0, which cannot
             * be told apart from a sent 0.
             */
            private int is_maintenance;
            private int is_stake;
            private String manage_type;
            private String product_limit;
            /**
             * profit_rate and profit_rate_actual stay strings, so their formatting is kept exactly
             * as received and comparing them needs parsing first.
             */
            private String profit_rate;
            private String profit_rate_actual;
            private String title;
            private String profit_type;

            public String getProfit_type() {
                return profit_type;
            }

            public void setProfit_type(String profit_type) {
                this.profit_type = profit_type;
            }

            public String getProfit_rate_actual() {
                return profit_rate_actual;
            }

            public void setProfit_rate_actual(String profit_rate_actual) {
                this.profit_rate_actual = profit_rate_actual;
            }

            public String getCollect_currency_mark() {
                return collect_currency_mark;
            }

            public void setCollect_currency_mark(String collect_currency_mark) {
                this.collect_currency_mark = collect_currency_mark;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }

            public String getFund_id() {
                return fund_id;
            }

            public void setFund_id(String fund_id) {
                this.fund_id = fund_id;
            }

            public int getIs_maintenance() {
                return is_maintenance;
            }

            public void setIs_maintenance(int is_maintenance) {
                this.is_maintenance = is_maintenance;
            }

            public int getIs_stake() {
                return is_stake;
            }

            public void setIs_stake(int is_stake) {
                this.is_stake = is_stake;
            }

            public String getManage_type() {
                return manage_type;
            }

            public void setManage_type(String manage_type) {
                this.manage_type = manage_type;
            }

            public String getProduct_limit() {
                return product_limit;
            }

            public void setProduct_limit(String product_limit) {
                this.product_limit = product_limit;
            }

            public String getProfit_rate() {
                return profit_rate;
            }

            public void setProfit_rate(String profit_rate) {
                this.profit_rate = profit_rate;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
