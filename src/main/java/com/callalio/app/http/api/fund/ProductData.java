/*
 * Holds a parsed product listing split into two lists, cheese and cream, and both lists hold
 * CheeseBean entries of the same shape. ListBean reports which of the two lists have entries.
 * CheeseBean turns its raw string and integer fields into display values: a button alpha, a status
 * bucket, a formatted minimum purchase and a formatted time with a suffix the caller supplies.
 * Every derived value in CheeseBean is computed again on each call from the current fields, so a
 * setter's change shows up on the next call and nothing is cached.
 */
package com.callalio.app.http.api.fund;

import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

import java.util.List;

public class ProductData {

    /**
     * Null until setList is called; getList does not create a ListBean, so callers must check for
     * null before calling ListBean methods.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        private List<CheeseBean> cheese;
        private List<CheeseBean> cream;

        public List<CheeseBean> getCheese() {
            return cheese;
        }

        public List<CheeseBean> getCream() {
            return cream;
        }

        /**
         * Counts how many of the two lists have entries, so the result is 0, 1 or 2. A list that
         * is present but empty counts as absent, the same way hasCheese and hasCream treat it.
         */
        public int getSize() {
            int size = 0;
            if (hasCheese()) {
                ++size;
            }
            if (hasCream()) {
                ++size;
            }
            return size;
        }

        /**
         * False for both a null list and an empty one, so it can guard any access to the list's
         * elements.
         */
        public boolean hasCheese() {
            return cheese != null && cheese.size() > 0;
        }

        public boolean hasCream() {
            return cream != null && cream.size() > 0;
        }

        /**
         * True when at least one list has entries, which is the same condition as getSize() > 0.
         */
        public boolean hasList() {
            return hasCheese() || hasCream();
        }

        public void setCheese(List<CheeseBean> cheese) {
            this.cheese = cheese;
        }

        public void setCream(List<CheeseBean> cream) {
            this.cream = cream;
        }

        /**
         * One product row. Amounts, rates and times arrive as strings and are converted only
         * inside the display helpers. The integer status drives getBtnAlpha, getStatusV,
         * getRateFlag and getTime.
         */
        public static class CheeseBean {

            private String product_name;
            private String product_name_en;
            private String currency_mark;
            private String cycle;
            private String min_purchase_amount;
            private String min_profit_rate;
            private String max_profit_rate;
            private String purchase_start_time;
            private String purchase_end_time;
            private String product_id;
            /**
             * Defaults to 0 when it is never set. Because 0 is below 10, getStatusV then returns 1
             * and getTime uses the start time.
             */
            private int status;
            private String status_name;
            private String raise_currency_id;

            /**
             * Gives full opacity only for status 10; every other code, including an unset 0, gives
             * 0.5.
             */
            public float getBtnAlpha() {
                if (status == 10) return 1;
                return 0.5f;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            public String getCycle() {
                return cycle;
            }

            public String getMax_profit_rate() {
                return max_profit_rate;
            }

            /**
             * Passes the amount string to NumberUtils.formatStringDownMax with a limit of 8, then
             * appends a single space and the currency mark.
             */
            public String getMinPurchase() {
                return NumberUtils.formatStringDownMax(min_purchase_amount, 8) + " " + currency_mark;
            }

            public String getMin_profit_rate() {
                return min_profit_rate;
            }

            public String getMin_purchase_amount() {
                return min_purchase_amount;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_name_en() {
                return product_name_en;
            }

            public String getPurchase_end_time() {
                return purchase_end_time;
            }

            public String getPurchase_start_time() {
                return purchase_start_time;
            }

            public String getRaise_currency_id() {
                return raise_currency_id;
            }

            /**
             * True only for status 70, the same code that getStatusV maps to 5.
             */
            public boolean getRateFlag() {
                return status == 70;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Buckets the status code into 0 to 6 by testing the branches in order, and any code
             * no branch matches falls through to 6. For example, 5 gives 1, 30 gives 2, 50 gives
             * 3, 60 gives 4 and 70 gives 5. Codes such as 15, 35 or 45 match no branch and give 6,
             * as does every code above 70.
             */
            public int getStatusV() {
                if (status == 10) {
                    return 0;
                }
                else if (status == 20 || status < 10) {
                    return 1;
                }
                else if (status == 30) {
                    return 2;
                }
                else if (status == 40 || status == 50) {
                    return 3;
                }
                else if (status > 50 && status < 70) {
                    return 4;
                }
                else if (status == 70) {
                    return 5;
                }
                else {
                    return 6;
                }
            }

            public String getStatus_name() {
                return status_name;
            }

            /**
             * Uses the same first two branches as getStatusV. Status 10 shows purchase_end_time
             * followed by endSuffix; status 20, or any status below 10, shows purchase_start_time
             * followed by startSuffix. Any other status returns an empty string with no suffix.
             * Each time string is converted with toLongOrZero before it is formatted with
             * DateUtils.monthDayTimeFormat.
             */
            public String getTime(String startSuffix, String endSuffix) {
                if (status == 10) {
                    return DateUtils.formatWithFormat(DigitalAmountFormatter.toLongOrZero(purchase_end_time), DateUtils.monthDayTimeFormat) + endSuffix;
                }
                else if (status == 20 || status < 10) {
                    return DateUtils.formatWithFormat(DigitalAmountFormatter.toLongOrZero(purchase_start_time), DateUtils.monthDayTimeFormat) + startSuffix;
                }
                return "";
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }

            public void setCycle(String cycle) {
                this.cycle = cycle;
            }

            public void setMax_profit_rate(String max_profit_rate) {
                this.max_profit_rate = max_profit_rate;
            }

            public void setMin_profit_rate(String min_profit_rate) {
                this.min_profit_rate = min_profit_rate;
            }

            public void setMin_purchase_amount(String min_purchase_amount) {
                this.min_purchase_amount = min_purchase_amount;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_name_en(String product_name_en) {
                this.product_name_en = product_name_en;
            }

            public void setPurchase_end_time(String purchase_end_time) {
                this.purchase_end_time = purchase_end_time;
            }

            public void setPurchase_start_time(String purchase_start_time) {
                this.purchase_start_time = purchase_start_time;
            }

            public void setRaise_currency_id(String raise_currency_id) {
                this.raise_currency_id = raise_currency_id;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }
        }
    }
}
