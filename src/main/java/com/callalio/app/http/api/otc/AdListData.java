/*
 * Holds one page of an ad listing (page number, page size and total count) plus the ad entries in
 * AdsBean. Each entry stores raw numbers and offers display helpers that build text from them.
 * Most numeric formatting is handed to DigitalAmountFormatter, with 8 as the digit argument for
 * amounts and 2 for price and rate. Both classes implement Serializable, so a whole page can be
 * serialized as one object when its lists are serializable too.
 */
package com.callalio.app.http.api.otc;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;
import java.util.List;

/**
 * The paging fields are plain ints that default to 0. Nothing here checks that ads holds at most
 * num_per_page entries.
 */
public class AdListData implements Serializable {
    private List<AdsBean> ads;
    private int num_per_page;
    private int page;
    private int total;
    public List<AdsBean> getAds() {
        return this.ads;
    }
    public int getNum_per_page() {
        return this.num_per_page;
    }
    public int getPage() {
        return this.page;
    }
    public int getTotal() {
        return this.total;
    }
    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }
    public void setNum_per_page(int num_per_page) {
        this.num_per_page = num_per_page;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public void setTotal(int total) {
        this.total = total;
    }

    public static class AdsBean implements Serializable {
        /**
         * The id is kept as a String but read back as a long through parseLongOrZero. The getter
         * and setter types therefore differ, and a caller who writes then reads gets a parsed
         * number, not the text.
         */
        private String ad_id;
        private int ad_status;
        private int ad_trade_area;
        private String counterparty_reg_days;
        private String counterparty_trade_nums;
        private String country_name;
        private String currency_mark;
        private double deal_num;
        private int is_online;
        private String legal_currency_mark;
        private double num;
        private double order_max;
        private double order_min;
        private int order_num;
        /**
         * pay_type holds integer codes, and the getter hands back the stored list itself.
         */
        private List<Integer> pay_type;
        private double price;
        /**
         * rate is a float that feeds both rate strings below; price and the amounts are doubles.
         */
        private float rate;
        private String trade_type;
        private int price_type;
        /**
         * Starts at 1 rather than 0, so an entry whose value is never set still reads as 1.
         */
        private int is_accept_trade_user = 1;
        public long getAd_id() {
            return DigitalAmountFormatter.parseLongOrZero(this.ad_id);
        }
        public int getAd_status() {
            return this.ad_status;
        }
        public int getAd_trade_area() {
            return this.ad_trade_area;
        }
        public String getCounterparty_reg_days() {
            return this.counterparty_reg_days;
        }
        public String getCounterparty_trade_nums() {
            return this.counterparty_trade_nums;
        }
        public String getCountry_name() {
            return this.country_name;
        }
        public String getCurrency_mark() {
            return this.currency_mark;
        }
        public double getDeal_num() {
            return this.deal_num;
        }
        public int getIs_accept_trade_user() {
            return this.is_accept_trade_user;
        }
        public int getIs_online() {
            return this.is_online;
        }
        public String getLegal_currency_mark() {
            return this.legal_currency_mark;
        }
        public double getNum() {
            return this.num;
        }
        public double getOrder_max() {
            return this.order_max;
        }
        public double getOrder_min() {
            return this.order_min;
        }
        public int getOrder_num() {
            return this.order_num;
        }
        public List<Integer> getPay_type() {
            return this.pay_type;
        }
        public double getPrice() {
            return this.price;
        }
        public int getPrice_type() {
            return this.price_type;
        }
        public float getRate() {
            return this.rate;
        }
        public String getTrade_type() {
            return this.trade_type;
        }
        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }
        public void setAd_status(int ad_status) {
            this.ad_status = ad_status;
        }
        public void setAd_trade_area(int ad_trade_area) {
            this.ad_trade_area = ad_trade_area;
        }
        public void setCounterparty_reg_days(String counterparty_reg_days) {
            this.counterparty_reg_days = counterparty_reg_days;
        }
        public void setCounterparty_trade_nums(String counterparty_trade_nums) {
            this.counterparty_trade_nums = counterparty_trade_nums;
        }
        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }
        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }
        public void setDeal_num(double deal_num) {
            this.deal_num = deal_num;
        }
        public void setIs_accept_trade_user(int is_accept_trade_user) {
            this.is_accept_trade_user = is_accept_trade_user;
        }
        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }
        public void setLegal_currency_mark(String legal_currency_mark) {
            this.legal_currency_mark = legal_currency_mark;
        }
        public void setNum(double num) {
            this.num = num;
        }
        public void setOrder_max(double order_max) {
            this.order_max = order_max;
        }
        public void setOrder_min(double order_min) {
            this.order_min = order_min;
        }
        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }
        public void setPay_type(List<Integer> pay_type) {
            this.pay_type = pay_type;
        }
        public void setPrice(double price) {
            this.price = price;
        }
        public void setPrice_type(int price_type) {
            this.price_type = price_type;
        }
        public void setRate(float rate) {
            this.rate = rate;
        }
        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }
        /**
         * The int overload widens the value into the float field, so setRate(1) and setRate(1.0f)
         * leave the same state.
         */
        public void setRate(int rate) {
            this.rate = rate;
        }
        /**
         * Joins country and currency with " - ". StringBuilder writes a null field as the text
         * "null", so an unset country gives "null - USD".
         */
        public String getInfo() {
            StringBuilder result = new StringBuilder();
            result.append(this.country_name);
            result.append(" - ");
            result.append(this.legal_currency_mark);
            return result.toString();
        }
        /**
         * Uses Java's default double text rather than the formatter, so bounds of 100 and 5000
         * give "100.0~5000.0".
         */
        public String getLimit() {
            return this.order_min + "~" + this.order_max;
        }
        /**
         * Formats num through the formatter with 8 as the digit argument, while getPriceStr passes
         * 2 for price.
         */
        public String getNumStr() {
            return DigitalAmountFormatter.formatDownMaxDigits(this.num, 8);
        }
        public String getPriceStr() {
            return DigitalAmountFormatter.formatDownMaxDigits(this.price, 2);
        }
        /**
         * Wraps the raw rate in " (" and ") ", adding "+" only when rate is above zero. Zero and
         * negative rates get no "+", so any minus sign comes from the formatter's text.
         */
        public String getRatePriceStr() {
            StringBuilder result = new StringBuilder();
            result.append(" (");
            result.append(this.rate > 0.0f ? "+" : "");
            result.append(DigitalAmountFormatter.formatDownMaxDigits(this.rate, 2));
            result.append(") ");
            return result.toString();
        }
        /**
         * Same layout as getRatePriceStr, but it scales by 100 in float first and adds "%". A rate
         * of 0.05f passes about 5.0 to the formatter and yields " (+", then that text, then "%) ".
         */
        public String getRateStr() {
            StringBuilder result = new StringBuilder();
            result.append(" (");
            result.append(this.rate > 0.0f ? "+" : "");
            result.append(DigitalAmountFormatter.formatDownMaxDigits(this.rate * 100.0f, 2));
            result.append("%) ");
            return result.toString();
        }
    }

}
