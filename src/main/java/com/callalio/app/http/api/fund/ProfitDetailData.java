/*
 * Holds one page of per-product profit rows with int paging counters. A DataBean can be built from
 * a ProfitSData.ListBean.DataBean. The constructor copies the product's id, name and currency from
 * the source's product info, along with the redeemed profit totals. DataBean then formats the
 * profit either with a sign and currency mark or as a converted amount.
 */
package com.callalio.app.http.api.fund;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

import java.util.List;

public class ProfitDetailData {

    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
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

    public static class DataBean {

        private String fund_id;
        private String fund_name;
        private int status;
        private String collect_currency_mark;
        private String profit_price;
        private String profit_price_rmb;
        private String profit_price_usdt;
        private String product_limit;

        /**
         * data and its product info must both be non-null, because product info is read three
         * times without a check. status is fixed at 0 and product_limit at an empty string, since
         * the source record has neither field.
         */
        public DataBean(ProfitSData.ListBean.DataBean data) {
            fund_id = data.getProduct_info().getProduct_id();
            fund_name = data.getProduct_info().getProduct_name();
            status = 0;
            collect_currency_mark = data.getProduct_info().getCurrency_mark();
            profit_price = data.getRedeem_total_profit();
            profit_price_rmb = data.getRedeem_total_profit_rmb();
            profit_price_usdt = data.getRedeem_total_profit_usdt();
            product_limit = "";
        }

        public String getCollect_currency_mark() {
            return collect_currency_mark;
        }

        public String getFund_id() {
            return fund_id;
        }

        public String getFund_name() {
            return fund_name;
        }

        public String getProduct_limit() {
            return product_limit;
        }

        /**
         * Returns profit_price parsed the same way as in getProfit_price, but without the sign
         * handling, the limit of 6 or the currency mark.
         */
        public double getProfitV() {
            return DigitalAmountFormatter.parseDecimal(profit_price);
        }

        /**
         * Parses profit_price and passes it to NumberUtils.signedAmountDown with true and 6. It
         * then appends a space and collect_currency_mark, which the constructor copies from the
         * product info's currency mark.
         */
        public String getProfit_price() {
            return NumberUtils.signedAmountDown(DigitalAmountFormatter.parseDecimal(profit_price), true, 6) + " " + collect_currency_mark;
        }

        /**
         * Passes both profit_price_usdt and profit_price_rmb to approxSignedCurrency, with true.
         * profit_price_usdt has no setter, so only the constructor fills it.
         */
        public String getProfit_price_rmb() {
            return DigitalAmountFormatter.approxSignedCurrency(profit_price_usdt, profit_price_rmb, true);
        }

        public int getStatus() {
            return status;
        }

        public void setCollect_currency_mark(String collect_currency_mark) {
            this.collect_currency_mark = collect_currency_mark;
        }

        public void setFund_id(String fund_id) {
            this.fund_id = fund_id;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }

        public void setProduct_limit(String product_limit) {
            this.product_limit = product_limit;
        }

        public void setProfit_price(String profit_price) {
            this.profit_price = profit_price;
        }

        public void setProfit_price_rmb(String profit_price_rmb) {
            this.profit_price_rmb = profit_price_rmb;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
