/*
 * Holds a list of per-currency balance rows plus two overall totals, an RMB value and a USDT
 * estimation, all kept as strings. The class only stores and returns what it is given. Nothing
 * here computes the totals or checks that they equal the sums of the rows.
 */
package com.callalio.app.http.api.manager;

import java.util.List;

public class ManagerListData {

    /**
     * Null until setBalance_list is called; the getter returns the same list reference it was
     * given.
     */
    private List<BalanceListBean> balance_list;
    private String total_rmb_value;
    private String total_usdt_estimation;

    public List<BalanceListBean> getBalance_list() {
        return balance_list;
    }

    public String getTotal_rmb_value() {
        return total_rmb_value;
    }

    public String getTotal_usdt_estimation() {
        return total_usdt_estimation;
    }

    public void setBalance_list(List<BalanceListBean> balance_list) {
        this.balance_list = balance_list;
    }

    public void setTotal_rmb_value(String total_rmb_value) {
        this.total_rmb_value = total_rmb_value;
    }

    public void setTotal_usdt_estimation(String total_usdt_estimation) {
        this.total_usdt_estimation = total_usdt_estimation;
    }

    /**
     * One currency row. Every amount and value field is a string, so any arithmetic on them needs
     * parsing by the caller.
     */
    public static class BalanceListBean {
        /**
         free:可用余额 frozen：冻结余额 total：总额
         */

        private int currency_id;
        private String currency_logo;
        private String currency_mark;
        /**
         * free, frozen and total are set independently; nothing here keeps total equal to free
         * plus frozen.
         */
        private String free;
        private String frozen;
        private String rmb_value;
        private String total;
        /**
         * Is a free-form string, and no code here compares or restricts its values.
         */
        private String type;
        private String usdt_estimation;

        public int getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getFree() {
            return free;
        }

        public String getFrozen() {
            return frozen;
        }

        public String getRmb_value() {
            return rmb_value;
        }

        public String getTotal() {
            return total;
        }

        public String getType() {
            return type;
        }

        public String getUsdt_estimation() {
            return usdt_estimation;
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

        public void setFree(String free) {
            this.free = free;
        }

        public void setFrozen(String frozen) {
            this.frozen = frozen;
        }

        public void setRmb_value(String rmb_value) {
            this.rmb_value = rmb_value;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUsdt_estimation(String usdt_estimation) {
            this.usdt_estimation = usdt_estimation;
        }
    }
}
