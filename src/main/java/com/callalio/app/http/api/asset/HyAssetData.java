/*
 * Holds futures-style account balances: a main list and a sub-account list of per-currency
 * entries, plus account-wide totals kept as strings. getTotalForSubaccount searches the
 * sub-account list for one currency's total. Each entry derives an occupied amount and an
 * available amount by parsing its string fields to doubles. Entry amount fields start at "0", so
 * those derivations have a value to parse even when a field is never set.
 */
package com.callalio.app.http.api.asset;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

import java.util.List;

public class HyAssetData {

    private List<BalanceListBean> balance_list;
    private List<BalanceListBean> balance_list_subaccount;
    private String total_rmb_value;

    private String total_usdt_estimation_accounts;
    private String total_usdt_experience;//体验金


    public List<BalanceListBean> getBalance_list() {
        return balance_list;
    }

    public List<BalanceListBean> getBalance_list_subaccount() {
        return balance_list_subaccount;
    }

    /**
     * Scans in order and returns the total of the first entry whose clear_currency equals curr, or
     * "0" if none matches. The sub-account list must be set, and each entry reached before a match
     * needs a non-null clear_currency, since both are dereferenced.
     */
    public String getTotalForSubaccount(String curr) {
        for (BalanceListBean bean : balance_list_subaccount) {
            if (bean.getClear_currency().equals(curr)) {
                return bean.getTotal();
            }
        }
        return "0";
    }

    public String getTotal_rmb_value() {
        return total_rmb_value;
    }

    public String getTotal_usdt_estimation() {
        return total_usdt_estimation;
    }

    public String getTotal_usdt_estimation_accounts() {
        return total_usdt_estimation_accounts;
    }

    public String getTotal_usdt_experience() {
        return total_usdt_experience;
    }

    /**
     * Returns the same field as getTotal_usdt_estimation; both read total_usdt_estimation, which
     * is declared below.
     */
    public String getTotal_usdt_value() {
        return total_usdt_estimation;
    }
    /**
     * Backing field shared by getTotal_usdt_estimation and getTotal_usdt_value, and written only
     * by setTotal_usdt_estimation.
     */
    private String total_usdt_estimation;

    public void setBalance_list(List<BalanceListBean> balance_list) {
        this.balance_list = balance_list;
    }

    public void setBalance_list_subaccount(List<BalanceListBean> balance_list_subaccount) {
        this.balance_list_subaccount = balance_list_subaccount;
    }


    public void setTotal_rmb_value(String total_rmb_value) {
        this.total_rmb_value = total_rmb_value;
    }

    public void setTotal_usdt_estimation(String total_usdt_estimation) {
        this.total_usdt_estimation = total_usdt_estimation;
    }

    public void setTotal_usdt_estimation_accounts(String total_usdt_estimation_accounts) {
        this.total_usdt_estimation_accounts = total_usdt_estimation_accounts;
    }

    public void setTotal_usdt_experience(String total_usdt_experience) {
        this.total_usdt_experience = total_usdt_experience;
    }

    /**
     * One currency's balance. Every amount is a decimal string starting at "0" except
     * clear_currency, which starts null unless the one-argument constructor or its setter supplies
     * it.
     */
    public static class BalanceListBean {

        private String total = "0";
        private String free = "0";
        private String curr_margin = "0";//已占用
        private String frozen = "0";
        private String frozen_margin = "0";
        private String frozen_transfer = "0";
        private String close_profit = "0";
        private String unrealized_profit = "0";
        private String cross_unrealized_profit = "0";
        private String margin_ratio = "0";
        private String rmb_value = "0";
        private String usdt_estimation = "0";
        private String clear_currency;
        private String remain_exp = "0";
        private String frozen_open_amount = "0";

        public BalanceListBean() {
        }

        public BalanceListBean(String clear_currency) {
            this.clear_currency = clear_currency;
        }

        /**
         * Worked case: free 100, occupy -6 (see getOccupy), cross_unrealized_profit -4, remain_exp
         * 20, frozen_open_amount 5 gives 100 - 6 - 4 - 20 - 5 = 65. A positive occupy or positive
         * profit adds nothing, because each is capped at 0 by Math.min.
         */
        public String getAvail() {
            // 可用 = free + min(占用, 0) + min(全仓未实现盈亏, 0) - 体验金(remain_exp) - 挂单冻结(frozen_open_amount)，最小为0
            double avail = DigitalAmountFormatter.parseDoubleOrZero(free) + Math.min(getOccupy(), 0) + Math.min(DigitalAmountFormatter.parseDoubleOrZero(cross_unrealized_profit), 0) - DigitalAmountFormatter.parseDoubleOrZero(remain_exp) - DigitalAmountFormatter.parseDoubleOrZero(frozen_open_amount);
            // Clamped at zero before formatting to 8 decimals, so deductions larger than free show
            // as "0" available rather than a negative amount.
            return NumberUtils.formatAmount(Math.max(avail, 0), 8);
        }


        // 开单体验金
        private String open_amount_balance = "0";
        /**
         * This and cross_force_close_fee are subtracted from curr_margin in getOccupy, and so they
         * feed getAvail.
         */
        private String cross_maintain_margin = "0";
        private String cross_force_close_fee = "0";

        /**
         * True only when open_amount_balance parses above zero. That field has no setter in this
         * class, so it holds "0" unless filled some other way.
         */
        public boolean hasBonus() {
            return DigitalAmountFormatter.parseDoubleOrZero(open_amount_balance) > 0;
        }

        public String getTotal() {
            return total;
        }

        public String getFree() {
            return free;
        }

        public String getCurr_margin() {
            return curr_margin;
        }

        public String getFrozen() {
            return frozen;
        }

        public String getFrozen_margin() {
            return frozen_margin;
        }

        public String getFrozen_transfer() {
            return frozen_transfer;
        }

        public String getClose_profit() {
            return close_profit;
        }

        public String getUnrealized_profit() {
            return unrealized_profit;
        }

        public String getCross_unrealized_profit() {
            return cross_unrealized_profit;
        }

        public String getMargin_ratio() {
            return margin_ratio;
        }

        public String getRmb_value() {
            return rmb_value;
        }

        public String getUsdt_estimation() {
            return usdt_estimation;
        }

        public String getClear_currency() {
            return clear_currency;
        }



        /**
         * Margin in use minus cross maintenance margin and forced-close fee, for example 10 - 15 -
         * 1 = -6. getAvail counts the result only when it is negative.
         */
        public double getOccupy() {
            return DigitalAmountFormatter.parseDoubleOrZero(curr_margin) - DigitalAmountFormatter.parseDoubleOrZero(cross_maintain_margin) - DigitalAmountFormatter.parseDoubleOrZero(cross_force_close_fee);
        }

        public String getRemain_exp() {
            return remain_exp;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public void setCurr_margin(String curr_margin) {
            this.curr_margin = curr_margin;
        }

        public void setFrozen(String frozen) {
            this.frozen = frozen;
        }

        public void setFrozen_margin(String frozen_margin) {
            this.frozen_margin = frozen_margin;
        }

        public void setFrozen_transfer(String frozen_transfer) {
            this.frozen_transfer = frozen_transfer;
        }

        public void setClose_profit(String close_profit) {
            this.close_profit = close_profit;
        }

        public void setUnrealized_profit(String unrealized_profit) {
            this.unrealized_profit = unrealized_profit;
        }

        public void setCross_unrealized_profit(String cross_unrealized_profit) {
            this.cross_unrealized_profit = cross_unrealized_profit;
        }

        public void setMargin_ratio(String margin_ratio) {
            this.margin_ratio = margin_ratio;
        }

        public void setRmb_value(String rmb_value) {
            this.rmb_value = rmb_value;
        }

        public void setUsdt_estimation(String usdt_estimation) {
            this.usdt_estimation = usdt_estimation;
        }

        public void setClear_currency(String clear_currency) {
            this.clear_currency = clear_currency;
        }

        public void setRemain_exp(String remain_exp) {
            this.remain_exp = remain_exp;
        }

        public void setCross_maintain_margin(String cross_maintain_margin) {
            this.cross_maintain_margin = cross_maintain_margin;
        }

        public void setCross_force_close_fee(String cross_force_close_fee) {
            this.cross_force_close_fee = cross_force_close_fee;
        }

        public String getCross_force_close_fee() {
            return cross_force_close_fee;
        }

        public String getCross_maintain_margin() {
            return cross_maintain_margin;
        }
    }
}
