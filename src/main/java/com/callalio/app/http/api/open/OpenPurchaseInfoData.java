/*
 * Holds a purchase-info response whose single nested InfoBean keeps every value as a String,
 * including amounts, currency marks, a cycle and a begin time. A few InfoBean getters derive
 * numbers or display text from those strings through NumberUtils or by concatenation. The other
 * getters return the stored text unchanged. Nothing is parsed at set time, so a malformed amount
 * only matters when a derived getter is called.
 */
package com.callalio.app.http.api.open;

import com.callalio.app.Utils.NumberUtils;

import java.io.Serializable;

public class OpenPurchaseInfoData implements Serializable {
    /**
     * Null unless set; getInfo hands it back unchecked, so callers need a null check before
     * reading any InfoBean value.
     */
    private InfoBean info;
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }
    /**
     * Static nested, so it can be created without an enclosing OpenPurchaseInfoData.
     */
    public static class InfoBean implements Serializable {
        private String fund_name;
        private String fund_title;
        private String fund_id;
        private String collect_currency_mark;
        private String currency_mark;
        private String min_purchase_cmount;
        private String max_purchase_cmount;
        private String cycle;
        private String currency_user_free;
        private String begin_time;
        /**
         * Parses the same currency_user_free text that getAvailable formats, so both follow any
         * change to that one field.
         */
        public double getAvailAmountValue() {
            return NumberUtils.parseDecimal(currency_user_free);
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getCollect_currency_mark() {
            return collect_currency_mark;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getCurrency_user_free() {
            return currency_user_free;
        }

        public String getCycle() {
            return cycle;
        }

        public String getFund_id() {
            return fund_id;
        }

        public String getFund_name() {
            return fund_name;
        }

        public String getFund_title() {
            return fund_title;
        }

        /**
         * Both this and getMaxPurchase pass max_purchase_cmount to NumberUtils.parseDecimal, so
         * they return the same number.
         */
        public double getMaxAmount() {
            return NumberUtils.parseDecimal(max_purchase_cmount);
        }

        public double getMaxPurchase() {
            return NumberUtils.parseDecimal(max_purchase_cmount);
        }

        public String getMax_purchase_cmount() {
            return max_purchase_cmount;
        }

        /**
         * Joins amount and mark with no separator, e.g. "10" and "ABC" give "10ABC"; Java string
         * concatenation writes a null part as the text "null".
         */
        public String getMinPurchase() {
            return min_purchase_cmount+collect_currency_mark;
        }

        public String getMin_purchase_cmount() {
            return min_purchase_cmount;
        }

        /**
         * Passes currency_user_free to NumberUtils.formatStringDownMax with a fixed argument of 6
         * and returns text, whereas getAvailAmountValue returns the parsed number.
         */
        public String getAvailable(){
            return NumberUtils.formatStringDownMax(currency_user_free,6);
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setCollect_currency_mark(String collect_currency_mark) {
            this.collect_currency_mark = collect_currency_mark;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setCurrency_user_free(String currency_user_free) {
            this.currency_user_free = currency_user_free;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setFund_id(String fund_id) {
            this.fund_id = fund_id;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }

        public void setFund_title(String fund_title) {
            this.fund_title = fund_title;
        }

        public void setMax_purchase_cmount(String max_purchase_cmount) {
            this.max_purchase_cmount = max_purchase_cmount;
        }

        public void setMin_purchase_cmount(String min_purchase_cmount) {
            this.min_purchase_cmount = min_purchase_cmount;
        }
    }
}
