/*
 * Holds ad-related settings: two amount-limit ranges, lists of trade-area and pay-type codes,
 * counterparty thresholds, currency marks, a rate to CNY and a reference price. The limits arrive
 * as strings in the nested AdAmountLimitBean, which turns them into doubles on demand through
 * DigitalAmountFormatter. Every other value is returned exactly as stored.
 */
package com.callalio.app.http.api.otc;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.util.List;

public class AdConfData {
    /**
     * The total-amount limit and the single-order limit use the same range type, so each keeps its
     * own min and max strings.
     */
    private AdAmountLimitBean ad_amount_limit;
    private AdAmountLimitBean ad_order_single_amount_limit;
    /**
     * Trade areas and pay types are integer codes kept as given. The getters return the stored
     * lists themselves, so changes made through a returned list reach this object.
     */
    private List<Integer> ad_trade_area;
    /**
     * Both counterparty thresholds are ints and read as 0 when never set.
     */
    private int counterparty_max_reg_days;
    private int counterparty_max_trade_nums;
    private String currency_mark;
    private String legal_currency_mark;
    /**
     * The CNY rate and the reference price stay strings; nothing in this class parses them into
     * numbers.
     */
    private String legal_rate_to_cny;
    private String reference_price;
    private List<Integer> user_paytype;
    public AdAmountLimitBean getAd_amount_limit() {
        return this.ad_amount_limit;
    }
    public AdAmountLimitBean getAd_order_single_amount_limit() {
        return this.ad_order_single_amount_limit;
    }
    public List<Integer> getAd_trade_area() {
        return this.ad_trade_area;
    }
    public int getCounterparty_max_reg_days() {
        return this.counterparty_max_reg_days;
    }
    public int getCounterparty_max_trade_nums() {
        return this.counterparty_max_trade_nums;
    }
    public String getCurrency_mark() {
        return this.currency_mark;
    }
    public String getLegal_currency_mark() {
        return this.legal_currency_mark;
    }
    public String getLegal_rate_to_cny() {
        return this.legal_rate_to_cny;
    }
    public String getReference_price() {
        return this.reference_price;
    }
    public List<Integer> getUser_paytype() {
        return this.user_paytype;
    }
    public void setAd_amount_limit(AdAmountLimitBean ad_amount_limit) {
        this.ad_amount_limit = ad_amount_limit;
    }
    public void setAd_order_single_amount_limit(AdAmountLimitBean ad_order_single_amount_limit) {
        this.ad_order_single_amount_limit = ad_order_single_amount_limit;
    }
    public void setAd_trade_area(List<Integer> ad_trade_area) {
        this.ad_trade_area = ad_trade_area;
    }
    public void setCounterparty_max_reg_days(int counterparty_max_reg_days) {
        this.counterparty_max_reg_days = counterparty_max_reg_days;
    }
    public void setCounterparty_max_trade_nums(int counterparty_max_trade_nums) {
        this.counterparty_max_trade_nums = counterparty_max_trade_nums;
    }
    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }
    public void setLegal_currency_mark(String legal_currency_mark) {
        this.legal_currency_mark = legal_currency_mark;
    }
    public void setLegal_rate_to_cny(String legal_rate_to_cny) {
        this.legal_rate_to_cny = legal_rate_to_cny;
    }
    public void setReference_price(String reference_price) {
        this.reference_price = reference_price;
    }
    public void setUser_paytype(List<Integer> user_paytype) {
        this.user_paytype = user_paytype;
    }

    /**
     * Keeps the raw min and max strings alongside numeric getters, so one object offers both the
     * original text and a parsed double.
     */
    public static class AdAmountLimitBean {
        private String max_amount;
        private String min_amount;
        /**
         * Parses max_amount again on every call through parseDoubleOrZero instead of caching the
         * number, so a change made through setMax_amount shows up on the next call. getMinAmount
         * works the same way.
         */
        public double getMaxAmount() {
            return DigitalAmountFormatter.parseDoubleOrZero(this.max_amount);
        }
        public String getMax_amount() {
            return this.max_amount;
        }
        public double getMinAmount() {
            return DigitalAmountFormatter.parseDoubleOrZero(this.min_amount);
        }
        public String getMin_amount() {
            return this.min_amount;
        }
        public void setMax_amount(String max_amount) {
            this.max_amount = max_amount;
        }
        public void setMin_amount(String min_amount) {
            this.min_amount = min_amount;
        }
    }

}
