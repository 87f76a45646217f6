/*
 * Holds a user's asset statistics as strings, grouped as an account balance, three fixed-term
 * product groups, current-deposit figures and overall totals, and is Serializable so it can be
 * passed whole. Plain getters return the stored text untouched. Three derived getters parse the
 * fund and regular figures to doubles with DigitalAmountFormatter.parseDecimal, add them, and
 * return the sum as text.
 */
package com.callalio.app.http.api.manager;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;

public class AssetStatisData implements Serializable {
    private String balance;//账户余额
    //定期固定份额产品
    private String regular_usdt;//定期总资产
    private String regular_hold_profit_usdt;//定期持有收益
    private String regular_history_profit_usdt;//定期累计收益

    //定期策略追踪型产品
    private String double_usdt;//定期总资产
    private String double_hold_profit_usdt;//定期持有收益
    private String double_history_profit_usdt;//定期累计收益

    //定期基金产品
    private String fund_usdt;//定期总资产
    private String fund_hold_profit_usdt;//定期持有收益
    private String fund_history_profit_usdt;//定期累计收益

    //活期固定份额产品
    private String cur_financing_usdt;
    /**
     * The current-deposit figures are returned as stored and take no part in the derived sums
     * below.
     */
    private String cur_financing_profit_usdt;
    private String cur_financing_yestoday_profit_usdt;

    //用户总资产
    private String total_usdt;//总资产
    private String all_hold_profit;//持有收益
    private String all_cumulative_profit;//累计收益


    /**
     * Overall figures are returned as stored and are not recomputed from the group fields.
     */
    public String getAll_cumulative_profit() {
        return all_cumulative_profit;
    }

    public String getAll_hold_profit() {
        return all_hold_profit;
    }

    public String getBalance() {
        return balance;
    }

    public String getCur_financing_profit_usdt() {
        return cur_financing_profit_usdt;
    }

    public String getCur_financing_usdt() {
        return cur_financing_usdt;
    }

    public String getCur_financing_yestoday_profit_usdt() {
        return cur_financing_yestoday_profit_usdt;
    }

    /**
     * The double_* group is returned only by its own getters; none of the getManager_* sums
     * includes it.
     */
    public String getDouble_history_profit_usdt() {
        return double_history_profit_usdt;
    }

    public String getDouble_hold_profit_usdt() {
        return double_hold_profit_usdt;
    }

    public String getDouble_usdt() {
        return double_usdt;
    }

    public String getFund_history_profit_usdt() {
        return fund_history_profit_usdt;
    }

    public String getFund_hold_profit_usdt() {
        return fund_hold_profit_usdt;
    }

    public String getFund_usdt() {
        return fund_usdt;
    }

    public String getManager_history_profit_usdt() {
        // Sums fund and regular history profit. "1.5" and "2" give 3.5, returned as "3.5". Because
        // the double is turned into text by concatenation, whole sums keep a trailing ".0" (for
        // example "3.0"), and sums of ten million or more come out in exponent form such as
        // "1.0E7".
        double history = DigitalAmountFormatter.parseDecimal(fund_history_profit_usdt) + DigitalAmountFormatter.parseDecimal(regular_history_profit_usdt);
        return history + "";
    }

    public String getManager_hold_profit_usdt() {
        // Same summing and text conversion as the history getter, over the fund and regular hold
        // profits.
        double hold = DigitalAmountFormatter.parseDecimal(fund_hold_profit_usdt) + DigitalAmountFormatter.parseDecimal(regular_hold_profit_usdt);
        return hold + "";
    }

    public String getManager_usdt() {
        // Adds fund_usdt and regular_usdt only. total_usdt and cur_financing_usdt are not part of
        // this figure, and the text form follows the same double rules as above.
        double total = DigitalAmountFormatter.parseDecimal(fund_usdt) + DigitalAmountFormatter.parseDecimal(regular_usdt);
        return total + "";
    }

    public String getRegular_history_profit_usdt() {
        return regular_history_profit_usdt;
    }

    public String getRegular_hold_profit_usdt() {
        return regular_hold_profit_usdt;
    }

    public String getRegular_usdt() {
        return regular_usdt;
    }

    public String getTotal_usdt() {
        return total_usdt;
    }

    public void setAll_cumulative_profit(String all_cumulative_profit) {
        this.all_cumulative_profit = all_cumulative_profit;
    }

    public void setAll_hold_profit(String all_hold_profit) {
        this.all_hold_profit = all_hold_profit;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCur_financing_profit_usdt(String cur_financing_profit_usdt) {
        this.cur_financing_profit_usdt = cur_financing_profit_usdt;
    }

    public void setCur_financing_usdt(String cur_financing_usdt) {
        this.cur_financing_usdt = cur_financing_usdt;
    }

    public void setCur_financing_yestoday_profit_usdt(String cur_financing_yestoday_profit_usdt) {
        this.cur_financing_yestoday_profit_usdt = cur_financing_yestoday_profit_usdt;
    }

    public void setDouble_history_profit_usdt(String double_history_profit_usdt) {
        this.double_history_profit_usdt = double_history_profit_usdt;
    }

    public void setDouble_hold_profit_usdt(String double_hold_profit_usdt) {
        this.double_hold_profit_usdt = double_hold_profit_usdt;
    }

    public void setDouble_usdt(String double_usdt) {
        this.double_usdt = double_usdt;
    }

    public void setFund_history_profit_usdt(String fund_history_profit_usdt) {
        this.fund_history_profit_usdt = fund_history_profit_usdt;
    }

    public void setFund_hold_profit_usdt(String fund_hold_profit_usdt) {
        this.fund_hold_profit_usdt = fund_hold_profit_usdt;
    }

    public void setFund_usdt(String fund_usdt) {
        this.fund_usdt = fund_usdt;
    }

    public void setRegular_history_profit_usdt(String regular_history_profit_usdt) {
        this.regular_history_profit_usdt = regular_history_profit_usdt;
    }

    public void setRegular_hold_profit_usdt(String regular_hold_profit_usdt) {
        this.regular_hold_profit_usdt = regular_hold_profit_usdt;
    }

    public void setRegular_usdt(String regular_usdt) {
        this.regular_usdt = regular_usdt;
    }

    public void setTotal_usdt(String total_usdt) {
        this.total_usdt = total_usdt;
    }
}
