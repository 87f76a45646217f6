/*
 * Serializable holder for amounts, prices, rates, trade counters and two reward lists, with plain
 * getters and setters. Three members compute their result instead of returning a field: getPro and
 * getDealStr use finish_trade_amount and wait_trade_amount, and getRewardStr passes dft_price
 * through DigitalAmountFormatter. RewardListBean is Serializable too, so a whole instance with its
 * lists can be serialized as long as the assigned lists are themselves serializable.
 */
package com.callalio.app.http.api.lock;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;
import java.util.List;

public class TrInfoData implements Serializable {

    private String balance;
    private String dft_price;
    private int extra_reward_status;

    private int finish_trade_amount;

    /**
     * Returns an empty string whatever the state, as does getTotal_reward_amount_usdt.
     */
    public String getReward_amount_usdt() {
        return "";
    }

    public String getTotal_reward_amount_usdt() {
        return "";
    }

    private String locked_num;
    private String reward_amount;

    public String getRewardStr(String suffix,double rate) {
        // Reads dft_price only, not reward_amount. It passes formatWithTemplate the raw price
        // string, then parseDecimal of that string times 10000 as a string, then 2, the suffix and
        // the rate. If parseDecimal gives 0.5, the second argument is "5000.0", because adding an
        // empty string to a double keeps its decimal form.
        return DigitalAmountFormatter.formatWithTemplate(dft_price, DigitalAmountFormatter.parseDecimal(dft_price) * 10000 + "", 2, suffix,rate);
    }

    /**
     * Both lists hold RewardListBean elements, the same type TrReceiveData uses for its list.
     */
    private List<RewardListBean> reward_list;
    private List<RewardListBean> total_reward_list;
    private String total_reward_amount;
    private String trade_date;
    private String unlocked_process_num;
    private String usd_rate;
    private String virtual_locked_num;
    private int wait_trade_amount;

    public String getBalance() {
        return balance;
    }

    /**
     * Gives text such as "3/4 " for 3 finished of 4 required, trailing space included, but is
     * declared as Object, so callers need a cast or toString to use it as a String.
     */
    public Object getDealStr() {
        return finish_trade_amount + "/" + wait_trade_amount + " ";
    }

    public String getDft_price() {
        return dft_price;
    }

    public int getExtra_reward_status() {
        return extra_reward_status;
    }

    public int getFinish_trade_amount() {
        return finish_trade_amount;
    }

    public String getLocked_num() {
        return locked_num;
    }

    // Share of finished trades, capped at 1 and at least 0.07 while trades are required
    public float getPro() {
        // Checked before dividing, so a wait_trade_amount of 0 with any finished trades gives 1
        // without a division by zero.
        if (finish_trade_amount > wait_trade_amount) {
            return 1;
        } else if (wait_trade_amount > 0) {
            // The floor lifts small shares, so 0 of 20 gives 0.07, while 7 of 10 gives 0.7
            // unchanged.
            return Math.max(finish_trade_amount * 1f / wait_trade_amount, 0.07f);
        } else {
            // Reached only when wait_trade_amount is 0 or below and finish_trade_amount does not
            // exceed it; the 0.07 floor does not apply here.
            return 0;
        }
    }

    public String getReward_amount() {
        return reward_amount;
    }

    public List<RewardListBean> getReward_list() {
        return reward_list;
    }

    public String getTotal_reward_amount() {
        return total_reward_amount;
    }

    public List<RewardListBean> getTotal_reward_list() {
        return total_reward_list;
    }

    public String getTrade_date() {
        return trade_date;
    }

    public String getUnlocked_process_num() {
        return unlocked_process_num;
    }

    public String getUsd_rate() {
        return usd_rate;
    }

    public String getVirtual_locked_num() {
        return virtual_locked_num;
    }

    public int getWait_trade_amount() {
        return wait_trade_amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDft_price(String dft_price) {
        this.dft_price = dft_price;
    }

    public void setExtra_reward_status(int extra_reward_status) {
        this.extra_reward_status = extra_reward_status;
    }

    public void setFinish_trade_amount(int finish_trade_amount) {
        this.finish_trade_amount = finish_trade_amount;
    }

    public void setLocked_num(String locked_num) {
        this.locked_num = locked_num;
    }

    public void setReward_amount(String reward_amount) {
        this.reward_amount = reward_amount;
    }

    public void setReward_list(List<RewardListBean> reward_list) {
        this.reward_list = reward_list;
    }

    public void setTotal_reward_amount(String total_reward_amount) {
        this.total_reward_amount = total_reward_amount;
    }

    public void setTotal_reward_list(List<RewardListBean> total_reward_list) {
        this.total_reward_list = total_reward_list;
    }

    public void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }

    public void setUnlocked_process_num(String unlocked_process_num) {
        this.unlocked_process_num = unlocked_process_num;
    }

    public void setUsd_rate(String usd_rate) {
        this.usd_rate = usd_rate;
    }

    public void setVirtual_locked_num(String virtual_locked_num) {
        this.virtual_locked_num = virtual_locked_num;
    }

    public void setWait_trade_amount(int wait_trade_amount) {
        this.wait_trade_amount = wait_trade_amount;
    }

    /**
     * Holds plain string fields and implements Serializable, so TrInfoData's lists of it can be
     * serialized with the outer object.
     */
    public static class RewardListBean implements Serializable{
        private String currency_id;
        private String currency_logo;
        private String currency_mark;
        private String reward_num;

        public String getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getReward_num() {
            return reward_num;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }
    }
}
