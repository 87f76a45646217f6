/*
 * Holds one account's summary, mostly as strings plus a follow flag, with a setter and getter per
 * field. A few getters build display text instead of returning a field. getAvail clamps and
 * formats the transferable amount, and getBalanceStr formats the balance. getLogoName cuts a
 * two-character label from show_uid. The follow flag is reached through two getter names and two
 * setter names that all share one field.
 */
package com.callalio.bz_futures.copy.data.model;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class AccountInfoData implements Serializable {
    private int type;
    private String show_uid;
    private String available;
    private String balance;
    private String desc;
    private String avatar;
    private boolean isFollow;
    private String nick_name;
    private String follow_margin;
    private String follow_net_profit;
    private String experience;
    private String experience_frozen;
    private String shared_today;
    private String shared_total;
    private String follower_num;
    private String avail_transfer;

    /**
     * Parses avail_transfer and raises any negative result to 0.0 with Math.max, so a parsed -3.5
     * becomes 0.0. It then passes the value to formatDownMaxDigits with 8. It reads
     * avail_transfer, not the available field that getAvailable returns.
     */
    public String getAvail() {
        return DigitalAmountFormatter.formatDownMaxDigits(Math.max(DigitalAmountFormatter.parseDecimal(avail_transfer), 0.0), 8);
    }

    public String getAvailable() {
        return available;
    }

    /**
     * setIsFollow and setFollow write the same isFollow field, and isIsFollow and isFollow both
     * read it, so either pair gives the same view of the flag.
     */
    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getFollow_margin() {
        return follow_margin;
    }

    public String getFollow_net_profit() {
        return follow_net_profit;
    }

    public String getExperience() {
        return experience;
    }

    public String getShared_today() {
        return shared_today;
    }

    public String getShared_total() {
        return shared_total;
    }

    public void setFollow(boolean follow) {
        this.isFollow = follow;
    }

    public String getFollower_num() {
        return follower_num;
    }

    public void setShow_uid(String show_uid) {
        this.show_uid = show_uid;
    }

    public String getShow_uid() {
        return show_uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Passes balance to NumberFormatUtils.formatWithMaxDigits with 8 as the digit limit;
     * getBalance returns the stored text unchanged.
     */
    public String getBalanceStr() {
        return NumberFormatUtils.formatWithMaxDigits(balance, 8);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the first two characters of show_uid, so "AB1234" gives "AB". substring throws when
     * show_uid is null or shorter than two characters, and the catch then returns "" for null or
     * the whole value otherwise, so "7" gives "7". The result is therefore never null.
     */
    @NotNull
    public String getLogoName() {
        try {
            return show_uid.substring(0, 2);
        } catch (Exception e) {
            return show_uid == null ? "" : show_uid;
        }
    }

    public void setFollow_margin(String follow_margin) {
        this.follow_margin = follow_margin;
    }

    public void setFollow_net_profit(String follow_net_profit) {
        this.follow_net_profit = follow_net_profit;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setShared_today(String shared_today) {
        this.shared_today = shared_today;
    }

    public void setShared_total(String shared_total) {
        this.shared_total = shared_total;
    }

    public void setFollower_num(String follower_num) {
        this.follower_num = follower_num;
    }
}
