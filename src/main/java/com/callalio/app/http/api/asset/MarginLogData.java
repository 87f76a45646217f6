/*
 * Carries one page of finance log entries together with its paging counters. page, num_per_page
 * and total are ints that default to 0, and finances holds the FinanceBean rows for that page. No
 * method checks that the list size matches num_per_page or that page lies within total.
 */
package com.callalio.app.http.api.asset;

import java.util.List;

public class MarginLogData {

    private List<FinanceBean> finances;
    private int num_per_page;
    private int page;
    private int total;

    public List<FinanceBean> getFinances() {
        return finances;
    }

    public int getNum_per_page() {
        return num_per_page;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public void setFinances(List<FinanceBean> finances) {
        this.finances = finances;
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

    /**
     * Each row mixes a long create_time, int type and sub_type codes, and string amounts. The
     * codes are stored as given, and this class maps none of their values.
     */
    public static class FinanceBean {

        private String balance;
        private long create_time;
        private String currency_mark;
        /**
         * num and balance are kept as text, so the sign and precision of an amount are preserved
         * exactly as set.
         */
        private String num;
        private int sub_type;
        private int type;

        public String getBalance() {
            return balance;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getNum() {
            return num;
        }

        public int getSub_type() {
            return sub_type;
        }

        public int getType() {
            return type;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setSub_type(int sub_type) {
            this.sub_type = sub_type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
