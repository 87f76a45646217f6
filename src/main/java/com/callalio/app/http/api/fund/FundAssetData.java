/*
 * Holds a fund account summary as string totals plus a list of per-fund holding entries
 * (ListBean). Setters store raw strings. Some getters return those strings unchanged; others
 * return display text built from them. Most amount getters hand a USDT field and its matching
 * plain field to DigitalAmountFormatter, and the rest pass one value to NumberUtils and append a
 * unit mark. The test methods overwrite fields with fixed values and, at the top level, fill the
 * list.
 */
package com.callalio.app.http.api.fund;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FundAssetData {

    /**
     * Each plain total has a _usdt twin, and the formatting getters below always pass the twin as
     * the first argument.
     */
    private String fund_total_value;
    private String fund_hold_profit;
    private String fund_total_profit;
    private String fund_total_value_usdt;
    private String fund_hold_profit_usdt;
    private String fund_total_profit_usdt;
    private List<ListBean> list;

    /**
     * Unlike a plain accessor, this does not return fund_hold_profit itself but the result of
     * signedCurrencyValue on the USDT twin and the stored value, so the raw string set here is not
     * readable back through this getter.
     */
    public String getFund_hold_profit() {
        return DigitalAmountFormatter.signedCurrencyValue(fund_hold_profit_usdt, fund_hold_profit);
    }

    public String getFund_hold_profit_usdt() {
        return fund_hold_profit_usdt;
    }

    public String getFund_total_profit() {
        return DigitalAmountFormatter.signedCurrencyValue(fund_total_profit_usdt, fund_total_profit);
    }

    public String getFund_total_profit_usdt() {
        return fund_total_profit_usdt;
    }

    /**
     * Uses signedCurrencyAmount with a false flag, where the two profit getters use
     * signedCurrencyValue; the flag is passed through unchanged.
     */
    public String getFund_total_value() {
        return DigitalAmountFormatter.signedCurrencyAmount(fund_total_value_usdt, fund_total_value, false);
    }

    public String getFund_total_value_usdt() {
        return fund_total_value_usdt;
    }

    /**
     * Returns the held list reference itself, so changes made by the caller show up in this
     * object; it is null until setList or test assigns it.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setFund_hold_profit(String fund_hold_profit) {
        this.fund_hold_profit = fund_hold_profit;
    }

    public void setFund_hold_profit_usdt(String fund_hold_profit_usdt) {
        this.fund_hold_profit_usdt = fund_hold_profit_usdt;
    }

    public void setFund_total_profit(String fund_total_profit) {
        this.fund_total_profit = fund_total_profit;
    }

    public void setFund_total_profit_usdt(String fund_total_profit_usdt) {
        this.fund_total_profit_usdt = fund_total_profit_usdt;
    }

    public void setFund_total_value(String fund_total_value) {
        this.fund_total_value = fund_total_value;
    }

    public void setFund_total_value_usdt(String fund_total_value_usdt) {
        this.fund_total_value_usdt = fund_total_value_usdt;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Overwrites four of the totals with fixed values and rebuilds the list from one sample entry;
     * the two usdt profit fields are not assigned here and keep whatever they held before.
     */
    public void test(){
        fund_total_value = "1000";
        fund_hold_profit = "-2000";
        fund_total_profit = "-3000";
        fund_total_value_usdt = "$1235";
        list = new ArrayList<>();
        ListBean listBean = new ListBean();
        listBean.test();
        list.add(listBean);
        // ArrayList.addAll reads the argument into an array before appending, so adding the list
        // to itself doubles it: 1 entry becomes 2, then 4, all four being the same ListBean
        // object.
        list.addAll(list);
        list.addAll(list);
    }

    /**
     * One holding entry; it implements Serializable while the outer class does not, so an entry
     * can be serialized on its own.
     */
    public static class ListBean implements Serializable{
        private String profit_rate;
        private String profit_value;
        private String profit_value_in_rmb;
        private String profit_value_usdt;
        private String fund_mark;
        private String fund_name;
        private String return_rate;
        private String coll_mark;
        private String fund_id;
        /**
         * The int and long fields default to 0 when never set; with status 0, isEstimate returns
         * false.
         */
        private int currency_id;
        private String currency_logo;
        private String currency_mark;
        private String net_worth;
        private String annualization;
        private int product_limit;
        private int status;
        private long run_end_time;
        private long run_begin_time;
        private String user_hold_amount;
        private String user_hold_value;
        private String user_hold_value_in_rmb;

        /**
         * Builds the formatted user_hold_value (the formatter is given 8) followed by one space
         * and coll_mark; if coll_mark is null, Java string concatenation writes the text null
         * there.
         */
        public String getAmount() {
            return  NumberUtils.formatStringDownMax(user_hold_value,8)+" "+coll_mark;
        }

        /**
         * Pairs the USDT hold value with the rmb hold value through approxCurrencyValue;
         * getUser_hold_value_in_rmb passes the same pair to signedCurrencyAmount instead.
         */
        public String getAmountRmb() {
            return DigitalAmountFormatter.approxCurrencyValue(user_hold_value_in_usdt,user_hold_value_in_rmb);
        }

        /**
         * Returns formatted text rather than the string stored by setProfit_value_in_rmb;
         * getProfitRmb passes the same pair to approxCurrencyValue instead of signedCurrencyValue.
         */
        public String getProfit_value_in_rmb() {
            return DigitalAmountFormatter.signedCurrencyValue(profit_value_in_usdt, profit_value_in_rmb);
        }

        public String getProfitRmb() {
            return DigitalAmountFormatter.approxCurrencyValue(profit_value_in_usdt,profit_value_in_rmb);
        }

        public String getProfit_value() {
            return NumberUtils.formatStringDownMax(profit_value, 8)+" "+coll_mark;
        }

        public String getAnnualization() {
            return annualization;
        }

        /**
         * Labels user_hold_amount with fund_mark, where getAmount and getProfit_value use
         * coll_mark; getHold builds the same text.
         */
        public String getHoldList(){
            return NumberUtils.formatStringDownMax(user_hold_amount, 8)+" "+fund_mark;
        }
        public String getHold(){
            return NumberUtils.formatStringDownMax(user_hold_amount, 8)+" "+fund_mark;
        }

        /**
         * Returns false in every case, so isEstimate depends on status alone.
         */
        public boolean showHistory(){
            return false;
        }

        /**
         * Because && binds tighter than ||, this reads as (status from 40 to 70 inclusive) ||
         * showHistory(); for example, status 40 or 70 gives true, and 39 or 71 gives false.
         */
        public boolean isEstimate(){
            return  status>=40&&status<=70|| showHistory();
        }
        public String getProfit_value_usdt() {
            return profit_value_usdt;
        }

       public String getUser_hold_value_in_rmb() {
            return DigitalAmountFormatter.signedCurrencyAmount(user_hold_value_in_usdt,user_hold_value_in_rmb,false);
        }

        /**
         * Both USDT fields are read by the formatting getters above; Java allows fields to be
         * declared after the methods that use them.
         */
        private String profit_value_in_usdt;
        private String user_hold_value_in_usdt;
        public String getUser_hold_value() {
            return user_hold_value;
        }

        public int getProduct_limit() {
            return product_limit;
        }

        public int getStatus() {
            return status;
        }

        public long getRun_end_time() {
            return run_end_time;
        }

        public long getRun_begin_time() {
            return run_begin_time;
        }

        public String getUser_hold_amount() {
            return user_hold_amount;
        }

        public int getCurrency_id() {
            return currency_id;
        }

        public String getColl_mark() {
            return coll_mark;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getFund_id() {
            return fund_id;
        }

        public String getFund_mark() {
            return fund_mark;
        }

        public String getFund_name() {
            return fund_name;
        }
        /**
         * Joins fund_mark and fund_name with one space; with the values set in test this gives
         * "BTC lion12_zh".
         */
        public String getShowName(){
            return  fund_mark+" "+fund_name;
        }
        public String getNet_worth() {
            return net_worth;
        }

        public String getProfit_rate() {
            return profit_rate;
        }

        public String getReturn_rate() {
            return return_rate;
        }

        public void setAnnualization(String annualization) {
            this.annualization = annualization;
        }

        public void setColl_mark(String coll_mark) {
            this.coll_mark = coll_mark;
        }

        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setFund_id(String fund_id) {
            this.fund_id = fund_id;
        }

        public void setFund_mark(String fund_mark) {
            this.fund_mark = fund_mark;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }

        public void setNet_worth(String net_worth) {
            this.net_worth = net_worth;
        }

        public void setProduct_limit(int product_limit) {
            this.product_limit = product_limit;
        }

        public void setProfit_rate(String profit_rate) {
            this.profit_rate = profit_rate;
        }

        public void setProfit_value(String profit_value) {
            this.profit_value = profit_value;
        }

        public void setProfit_value_in_rmb(String profit_value_in_rmb) {
            this.profit_value_in_rmb = profit_value_in_rmb;
        }

        public void setProfit_value_usdt(String profit_value_usdt) {
            this.profit_value_usdt = profit_value_usdt;
        }

        public void setReturn_rate(String return_rate) {
            this.return_rate = return_rate;
        }

        public void setRun_begin_time(long run_begin_time) {
            this.run_begin_time = run_begin_time;
        }

        public void setRun_end_time(long run_end_time) {
            this.run_end_time = run_end_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUser_hold_amount(String user_hold_amount) {
            this.user_hold_amount = user_hold_amount;
        }

        public void setUser_hold_value(String user_hold_value) {
            this.user_hold_value = user_hold_value;
        }

        public void setUser_hold_value_in_rmb(String user_hold_value_in_rmb) {
            this.user_hold_value_in_rmb = user_hold_value_in_rmb;
        }

        /**
         * Assigns fixed values to a subset of fields and leaves the rest as they were; status 40
         * lies in the isEstimate range, so an entry filled here reports isEstimate true.
         */
        public void test(){
            fund_id = "1";
            currency_id = 30;
            currency_mark = "USDT";
            status = 40;
            // run_end_time is stored as a plain long, and no method here converts or compares it.
            run_end_time = 1580363958L;
            fund_name = "lion12_zh";
            fund_mark = "BTC";
            coll_mark = "USDT";
            // user_hold_amount feeds getHold and getHoldList, while user_hold_value feeds
            // getAmount, so these two differ in both value and unit mark.
            user_hold_amount = "1000";
            user_hold_value = "540048.6";
            user_hold_value_in_rmb = "3677730.5";
            profit_value = "40003.6";
            profit_value_in_rmb = "272424.4";
        }

    }
}
