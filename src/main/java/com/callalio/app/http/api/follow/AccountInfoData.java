/*
 * Holds one account's profile and funds as strings, with a few getters that derive display values.
 * getAvail combines three of the string amounts into a figure clamped at zero. getBalanceStr
 * formats the balance, and getLogoName cuts a short prefix from show_uid. The other members are
 * plain accessors, and the class is Serializable so an instance can be passed whole.
 */
package com.callalio.app.http.api.follow;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class AccountInfoData implements Serializable {
    private String available;
    private String avatar;
    private String balance;
    private String desc;
    private String experience;
    private String experience_frozen;
    private String follow_margin;
    private String follow_net_profit;
    private String follower_num;
    private String nick_name;
    private String shared_today;
    private String shared_total;
    private String show_uid;
    private int type;
    private boolean isFollow;

    /**
     * Parses available, experience and experience_frozen with AppUtils.parseDouble, computes
     * available minus experience plus experience_frozen, and turns a negative result into 0 before
     * formatting it with 8 as the scale argument. Example: 10, 3 and 1 give 8, while 10, 12 and 1
     * give -1, which becomes 0.
     */
    public String getAvail() {
        return AppUtils.formatDouble(Math.max(AppUtils.parseDouble(available) - AppUtils.parseDouble(experience) + AppUtils.parseDouble(experience_frozen), 0), 8);
    }

    @NotNull
    public String getLogoName() {
        try {
            return show_uid.substring(0, 2);
        } catch (Exception e) {
            return show_uid;
        }
    }

    public String getAvailable() {
        return available;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Unlike getBalance, this passes the raw balance string through NumberFormatUtils.formatNumber
     * with 8 as the digit argument.
     */
    public String getBalanceStr() {
        return NumberFormatUtils.formatNumber(balance, 8);
    }

    public String getDesc() {
        return desc;
    }

    public String getExperience() {
        return experience;
    }

    public String getFollow_margin() {
        return follow_margin;
    }

    public String getFollow_net_profit() {
        return follow_net_profit;
    }

    public String getFollower_num() {
        return follower_num;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getShared_today() {
        return shared_today;
    }

    public String getShared_total() {
        return shared_total;
    }

    public String getShow_uid() {
        return show_uid;
    }

    public int getType() {
        return type;
    }

    /**
     * isFollow and isIsFollow read the same field, and setFollow and setIsFollow both write it, so
     * a value set under one name is seen under the other.
     */
    public boolean isFollow() {
        return isFollow;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setFollow_margin(String follow_margin) {
        this.follow_margin = follow_margin;
    }

    public void setFollow_net_profit(String follow_net_profit) {
        this.follow_net_profit = follow_net_profit;
    }

    public void setFollower_num(String follower_num) {
        this.follower_num = follower_num;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setShared_today(String shared_today) {
        this.shared_today = shared_today;
    }

    public void setShared_total(String shared_total) {
        this.shared_total = shared_total;
    }

    public void setShow_uid(String show_uid) {
        this.show_uid = show_uid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
