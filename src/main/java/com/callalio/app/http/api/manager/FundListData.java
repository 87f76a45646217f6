/*
 * Holds two product lists, fund_list and regular_list, both typed as FundListBean, plus the bean
 * that maps a numeric status code to small display indices. RegularListBean is a separate,
 * narrower bean that neither list uses. getRatePos, getSecond and getThird each read only status.
 * getSecond and getThird return the same value for every status.
 */
package com.callalio.app.http.api.manager;

import java.io.Serializable;
import java.util.List;

public class FundListData {


    private List<FundListBean> fund_list;
    /**
     * Typed as FundListBean rather than RegularListBean, so regular entries also carry status,
     * cycle, run times and is_maintenance.
     */
    private List<FundListBean> regular_list;

    public List<FundListBean> getFund_list() {
        return fund_list;
    }


    public List<FundListBean> getRegular_list() {
        return regular_list;
    }

    public void setFund_list(List<FundListBean> fund_list) {
        this.fund_list = fund_list;
    }

    public void setRegular_list(List<FundListBean> regular_list) {
        this.regular_list = regular_list;
    }

    /**
     * Is narrower than FundListBean: fund_id is an int rather than a long, and it has no cycle,
     * title, status, run times or maintenance flag.
     */
    public static class RegularListBean {

        private String collect_currency_mark;
        private String currency_mark;
        private int fund_id;
        private String fund_name;
        private String min_purchase_cmount;
        private String product_limit;
        private String profit_rate;

        public String getCollect_currency_mark() {
            return collect_currency_mark;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        /**
         * Wraps fund_name in parentheses. A null name yields "(null)" because Java string
         * concatenation renders null as that text.
         */
        public String getFundNameStr(){
        return "("+fund_name+")";
        }

        public int getFund_id() {
            return fund_id;
        }

        public String getFund_name() {
            return fund_name;
        }

        public String getMin_purchase_cmount() {
            return min_purchase_cmount;
        }

        public String getProduct_limit() {
            return product_limit;
        }

        public String getProfit_rate() {
            return profit_rate;
        }

        public void setCollect_currency_mark(String collect_currency_mark) {
            this.collect_currency_mark = collect_currency_mark;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setFund_id(int fund_id) {
            this.fund_id = fund_id;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }

        public void setMin_purchase_cmount(String min_purchase_cmount) {
            this.min_purchase_cmount = min_purchase_cmount;
        }

        public void setProduct_limit(String product_limit) {
            this.product_limit = product_limit;
        }

        public void setProfit_rate(String profit_rate) {
            this.profit_rate = profit_rate;
        }
    }

    /**
     * Is Serializable, unlike RegularListBean.
     */
    public static class FundListBean implements Serializable{

        private String collect_currency_mark;
        private String currency_mark;
        private String cycle;
        private long fund_id;
        private String fund_name;
        private String fund_title;
        private String min_purchase_cmount;
        private String product_limit;
        private String profit_rate;
        private long run_begin_time;
        private long run_end_time;
        private int status;
        /**
         * Is only stored and returned; none of the status-based getters reads it.
         */
        private int is_maintenance;

        public String getCollect_currency_mark() {
            return collect_currency_mark;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getCycle() {
            return cycle;
        }

        public String getFundNameStr(){
            return "("+fund_name+")";
        }
        public long getFund_id() {
            return fund_id;
        }

        public String getFund_name() {
            return fund_name;
        }

        public String getFund_title() {
            return fund_title;
        }

        public int getIs_maintenance() {
            return is_maintenance;
        }

        public String getMin_purchase_cmount() {
            return min_purchase_cmount;
        }

        public String getProduct_limit() {
            return product_limit;
        }

        public String getProfit_rate() {
            return profit_rate;
        }

        /**
         * Returns 1 for status 40, 50, 70, 60, 61 or 62 and 0 for any other code. Both non-default
         * branches return the same value. Example: status 70 gives 1 and status 30 gives 0.
         */
        public int getRatePos(){
            if(status==40||status==50||status==70){
                return 1;
            }else if(status==60||status==61||status==62){
                return 1;
            }else{
                return 0;
            }
        }
        public long getRun_begin_time() {
            return run_begin_time;
        }

        public long getRun_end_time() {
            return run_end_time;
        }

        /**
         * Maps status to 0, 1 or 2: 40, 50, 60, 61 and 62 give 1, 70 gives 2, and any other code
         * keeps the starting 0. Example: status 70 gives 2 here but 1 from getRatePos.
         */
        public int getSecond(){
            int j=0;
            if(status==40||status==50){
                j=1;
            }else if(status==70){
                j=2;
            }else if(status==60||status==61||status==62){
                j=1;
            }
            return j;
        }



        public int getStatus() {
            return status;
        }

        /**
         * Uses the same mapping as getSecond for every status, so the two agree only while both
         * are edited together.
         */
        public int getThird(){
            int k=0;
            if(status==40||status==50){
                k=1;
            }else if(status==70){
                k=2;
            }else if(status==60||status==61||status==62){
                k=1;
            }
            return k;
        }



        public void setCollect_currency_mark(String collect_currency_mark) {
            this.collect_currency_mark = collect_currency_mark;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setFund_id(long fund_id) {
            this.fund_id = fund_id;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }

        public void setFund_title(String fund_title) {
            this.fund_title = fund_title;
        }

        public void setIs_maintenance(int is_maintenance) {
            this.is_maintenance = is_maintenance;
        }

        public void setMin_purchase_cmount(String min_purchase_cmount) {
            this.min_purchase_cmount = min_purchase_cmount;
        }

        public void setProduct_limit(String product_limit) {
            this.product_limit = product_limit;
        }

        public void setProfit_rate(String profit_rate) {
            this.profit_rate = profit_rate;
        }

        public void setRun_begin_time(long run_begin_time) {
            this.run_begin_time = run_begin_time;
        }

        public void setRun_end_time(long run_end_time) {
            this.run_end_time = run_end_time;
        }

        /**
         * Neither getRatePos, getSecond nor getThird caches its result, so a new status shows up
         * in all three on their next call.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
