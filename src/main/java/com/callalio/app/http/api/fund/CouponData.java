/*
 * Holds one page of coupon records together with its paging numbers, as a list of ListBean entries
 * and one PageBean. Both parts are plain holders filled through setters; the only derived value is
 * ListBean.getAmountMark, which joins the formatted amount with the currency mark.
 */
package com.callalio.app.http.api.fund;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.util.List;

public class CouponData {

    /**
     * Stays null until setList is called; getList returns this same list reference, so changes
     * made through it show here.
     */
    private List<ListBean> list;
    private PageBean page;

    public List<ListBean> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Paging numbers for the list: the page number, the page size and the total count, all kept as
     * ints with no check that they are positive or consistent with each other.
     */
    public static class PageBean {

        private int page;
        private int page_size;
        private int total;

        public int getPage() {
            return page;
        }

        public int getPage_size() {
            return page_size;
        }

        public int getTotal() {
            return total;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * One coupon record. The amount and id are strings, while the days, type flags and time fields
     * are ints; the receive and use windows each come as a start and end pair with no ordering
     * check.
     */
    public static class ListBean {

        /**
         * Kept as the string received; formatting happens only in getAmountMark.
         */
        private String amount;
        private int benefit_days;
        private int currency_id;
        private String currency_mark;
        private String currency_name;
        private int expire_days;
        private int expire_type;
        private String id;
        private int is_recommend;
        private String name;
        private int receive_time_end;
        private int receive_time_start;
        private int status;
        private int use_time_end;
        private int use_time_start;

        public String getAmount() {
            return amount;
        }

        /**
         * Passes amount with 0 to DigitalAmountFormatter.formatStringFixed and appends
         * currency_mark directly, with no separator; string concatenation turns a null
         * currency_mark into the text null.
         */
        public String getAmountMark() {
            return DigitalAmountFormatter.formatStringFixed(amount, 0) + currency_mark;
        }

        public int getBenefit_days() {
            return benefit_days;
        }

        public int getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public int getExpire_days() {
            return expire_days;
        }

        public int getExpire_type() {
            return expire_type;
        }

        public String getId() {
            return id;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public String getName() {
            return name;
        }

        public int getReceive_time_end() {
            return receive_time_end;
        }

        public int getReceive_time_start() {
            return receive_time_start;
        }

        public int getStatus() {
            return status;
        }

        public int getUse_time_end() {
            return use_time_end;
        }

        public int getUse_time_start() {
            return use_time_start;
        }

        /**
         * Nothing is cached, so getAmountMark uses the new amount on its next call.
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBenefit_days(int benefit_days) {
            this.benefit_days = benefit_days;
        }

        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setCurrency_name(String currency_name) {
            this.currency_name = currency_name;
        }

        public void setExpire_days(int expire_days) {
            this.expire_days = expire_days;
        }

        public void setExpire_type(int expire_type) {
            this.expire_type = expire_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReceive_time_end(int receive_time_end) {
            this.receive_time_end = receive_time_end;
        }

        public void setReceive_time_start(int receive_time_start) {
            this.receive_time_start = receive_time_start;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUse_time_end(int use_time_end) {
            this.use_time_end = use_time_end;
        }

        public void setUse_time_start(int use_time_start) {
            this.use_time_start = use_time_start;
        }
    }
}
