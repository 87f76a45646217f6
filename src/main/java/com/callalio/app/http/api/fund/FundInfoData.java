/*
 * Holds one ListBean of string values and turns them into numbers or display strings on demand.
 * Raw values are kept exactly as set. Numeric getters parse them with
 * DigitalAmountFormatter.parseDecimal. Display getters pass them to NumberUtils or
 * NumberFormatUtils and append coll_mark or fund_mark as a suffix. Nothing is cached, so every
 * derived getter re-reads the current fields, and any setter call changes later results that
 * depend on that field.
 */
package com.callalio.app.http.api.fund;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.NumberFormatUtils;

public class FundInfoData {

    /**
     * Stays null until setList is called.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Suffix appended by getMaxAmountString, getMinPurchase, getRestAmountValue and
         * getSubscribePrice.
         */
        private String coll_mark;
        private String currency_user_free;
        /**
         * Suffix appended only by getRestAmountMark.
         */
        private String fund_mark;
        private String fund_rest_amount;
        private String max_purchase_value;
        private String max_sub_amount;
        private String max_sub_value;
        private String min_purchase_value;
        private String subscribe_price;

        /**
         * Remaining amount times subscribe price, as a double; with the init() values this is 20 *
         * 0.005 = 0.1. getRestAmountValue computes the same product but returns it formatted with
         * coll_mark.
         */
        public double getAvailAmountValue() {
            return DigitalAmountFormatter.parseDecimal(fund_rest_amount) * DigitalAmountFormatter.parseDecimal(subscribe_price);
        }

        /**
         * Free user balance, formatted with the NumberUtils.formatStringDownMax rule at
         * 6 digits.
         */
        public String getAvailable() {
            return NumberUtils.formatStringDownMax(currency_user_free, 6);
        }

        public String getColl_mark() {
            return coll_mark;
        }

        public String getCurrency_user_free() {
            return currency_user_free;
        }

        public String getFund_mark() {
            return fund_mark;
        }

        public String getFund_rest_amount() {
            return fund_rest_amount;
        }

        /**
         * Passes max_purchase_value to signedSymbolValue with 5 digits, then appends coll_mark.
         */
        public String getMaxAmountString() {
            return NumberFormatUtils.signedSymbolValue(max_purchase_value, 5) + coll_mark;
        }

        /**
         * Unformatted counterpart of getMaxAmountString, parsed from the same field.
         */
        public double getMaxAmountValue() {
            return DigitalAmountFormatter.parseDecimal(max_purchase_value);
        }

        /**
         * Parses max_sub_amount, not max_purchase_value; with the init() values this is 1000.
         */
        public double getMaxNum(){
            return DigitalAmountFormatter.parseDecimal(max_sub_amount);
        }

        public String getMax_purchase_value() {
            return max_purchase_value;
        }

        public String getMax_sub_amount() {
            return max_sub_amount;
        }

        public String getMax_sub_value() {
            return max_sub_value;
        }

        /**
         * Plain concatenation with no number formatting; if min_purchase_value was never set, Java
         * string concatenation puts the text null before the mark.
         */
        public String getMinPurchase() {
            return min_purchase_value + coll_mark;
        }

        public String getMin_purchase_value() {
            return min_purchase_value;
        }
        public String getRestAmount() {
            return NumberUtils.formatStringDownMax(fund_rest_amount, 6);
        }
        /**
         * Same 6-digit value as getRestAmount, but with fund_mark appended instead of coll_mark.
         */
        public String getRestAmountMark(){
            return NumberUtils.formatStringDownMax(fund_rest_amount, 6)+fund_mark;
        }

        /**
         * Multiplies the parsed rest amount by the parsed subscribe price (0.1 with the init()
         * values), formats the product to 6 digits via formatCurrencyOrZero, then appends
         * coll_mark.
         */
        public String getRestAmountValue() {
            return NumberFormatUtils.formatCurrencyOrZero(DigitalAmountFormatter.parseDecimal(fund_rest_amount) * DigitalAmountFormatter.parseDecimal(subscribe_price), 6) + coll_mark;
        }

        /**
         * Unlike getRestAmountValue, this passes the raw string rather than a parsed double to
         * formatCurrencyOrZero.
         */
        public String getSubscribePrice() {
            return NumberFormatUtils.formatCurrencyOrZero(subscribe_price, 6) + coll_mark;
        }

        public String getSubscribe_price() {
            return subscribe_price;
        }

        /**
         * Overwrites seven fields with fixed sample values. min_purchase_value and
         * max_purchase_value are left as they were, so getMaxAmountValue, getMaxAmountString and
         * getMinPurchase still depend on earlier setters.
         */
        public void init() {
            this.currency_user_free = "20";
            this.fund_rest_amount = "20";
            this.subscribe_price = "0.005";
            this.max_sub_amount = "1000";
            this.max_sub_value = "0";
            this.fund_mark = "TEST013";
            this.coll_mark = "USDT";
        }

        public void setColl_mark(String coll_mark) {
            this.coll_mark = coll_mark;
        }

        public void setCurrency_user_free(String currency_user_free) {
            this.currency_user_free = currency_user_free;
        }

        public void setFund_mark(String fund_mark) {
            this.fund_mark = fund_mark;
        }

        public void setFund_rest_amount(String fund_rest_amount) {
            this.fund_rest_amount = fund_rest_amount;
        }

        public void setMax_purchase_value(String max_purchase_value) {
            this.max_purchase_value = max_purchase_value;
        }

        public void setMax_sub_amount(String max_sub_amount) {
            this.max_sub_amount = max_sub_amount;
        }

        public void setMax_sub_value(String max_sub_value) {
            this.max_sub_value = max_sub_value;
        }

        public void setMin_purchase_value(String min_purchase_value) {
            this.min_purchase_value = min_purchase_value;
        }

        public void setSubscribe_price(String subscribe_price) {
            this.subscribe_price = subscribe_price;
        }
    }
}
