/*
 * Carries one expert's profile and trading statistics, mostly as strings returned exactly as
 * stored. Two members derive values: getFollow_profit_7_d formats its field to two places, and
 * isFull compares the follower count with the cap. Two fields start with defaults, so their
 * getters and isFull give a defined result before any setter fills them. The class is Serializable
 * and is the element type of the list in ExpertListData.
 */
package com.callalio.app.http.api.follow;

import com.callalio.app.Utils.AppUtils;

import java.io.Serializable;

public class ExpertDetailData implements Serializable {
    private String avatar;
    private String desc;
    private int follow_expert;
    /**
     * Starts as "1000", so getFollow_margin_max returns that string until setFollow_margin_max
     * replaces it.
     */
    private String follow_margin_max="1000";
    private String follow_profit_7_d;
    private int follow_type;
    private String followers;
    private String followers_total;
    private int hide_current_order;
    private int hide_loss_order;
    private String loss_count;
    private String margin_total;
    /**
     * Starts as an empty string rather than null, so isFull can call equals on it before
     * setMax_followers runs. With this default, isFull reports false unless followers is also
     * empty.
     */
    private String max_followers="";
    private String nick_name;
    private String orders_count;
    private String profit_7_d;
    private String profit_count;
    private String profit_total;
    private String settled_days;
    private String share_rate;
    private String show_uid;
    private String trade_days;
    private String win_rate_3_w;
    private String win_rate_7_d;

    public String getAvatar() {
        return avatar;
    }

    public String getDesc() {
        return desc;
    }

    public int getFollow_expert() {
        return follow_expert;
    }

    public String getFollow_margin_max() {
        return follow_margin_max;
    }

    /**
     * The only getter here that reformats its field: it passes follow_profit_7_d to
     * AppUtils.formatNumberString with 2 as the digit argument, so callers never see the raw
     * string.
     */
    public String getFollow_profit_7_d() {
        return AppUtils.formatNumberString(follow_profit_7_d, 2);
    }

    public int getFollow_type() {
        return follow_type;
    }

    public String getFollowers() {
        return followers;
    }

    public String getFollowers_total() {
        return followers_total;
    }

    public int getHide_current_order() {
        return hide_current_order;
    }

    public int getHide_loss_order() {
        return hide_loss_order;
    }

    public String getLoss_count() {
        return loss_count;
    }

    public String getMargin_total() {
        return margin_total;
    }

    public String getMax_followers() {
        return max_followers;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getOrders_count() {
        return orders_count;
    }

    /**
     * Returned raw, while the similarly named follow_profit_7_d is formatted by its getter.
     */
    public String getProfit_7_d() {
        return profit_7_d;
    }

    public String getProfit_count() {
        return profit_count;
    }

    public String getProfit_total() {
        return profit_total;
    }

    public String getSettled_days() {
        return settled_days;
    }

    public String getShare_rate() {
        return share_rate;
    }

    public String getShow_uid() {
        return show_uid;
    }

    public String getTrade_days() {
        return trade_days;
    }

    public String getWin_rate_3_w() {
        return win_rate_3_w;
    }

    public String getWin_rate_7_d() {
        return win_rate_7_d;
    }

    /**
     * Compares max_followers and followers as text, so it needs an exact match: "50" and "50" give
     * true, but "50" and "50.0" give false even though the numbers are equal. If followers was
     * never set, equals returns false.
     */
    public boolean isFull() {
        return max_followers.equals(followers);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFollow_expert(int follow_expert) {
        this.follow_expert = follow_expert;
    }

    /**
     * Overwrites the "1000" default, and the getter returns whatever is passed here as is.
     */
    public void setFollow_margin_max(String follow_margin_max) {
        this.follow_margin_max = follow_margin_max;
    }

    public void setFollow_profit_7_d(String follow_profit_7_d) {
        this.follow_profit_7_d = follow_profit_7_d;
    }

    public void setFollow_type(int follow_type) {
        this.follow_type = follow_type;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setFollowers_total(String followers_total) {
        this.followers_total = followers_total;
    }

    public void setHide_current_order(int hide_current_order) {
        this.hide_current_order = hide_current_order;
    }

    public void setHide_loss_order(int hide_loss_order) {
        this.hide_loss_order = hide_loss_order;
    }

    public void setLoss_count(String loss_count) {
        this.loss_count = loss_count;
    }

    public void setMargin_total(String margin_total) {
        this.margin_total = margin_total;
    }

    /**
     * Changing this value changes what isFull compares followers against.
     */
    public void setMax_followers(String max_followers) {
        this.max_followers = max_followers;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOrders_count(String orders_count) {
        this.orders_count = orders_count;
    }

    public void setProfit_7_d(String profit_7_d) {
        this.profit_7_d = profit_7_d;
    }

    public void setProfit_count(String profit_count) {
        this.profit_count = profit_count;
    }

    public void setProfit_total(String profit_total) {
        this.profit_total = profit_total;
    }

    public void setSettled_days(String settled_days) {
        this.settled_days = settled_days;
    }

    public void setShare_rate(String share_rate) {
        this.share_rate = share_rate;
    }

    public void setShow_uid(String show_uid) {
        this.show_uid = show_uid;
    }

    public void setTrade_days(String trade_days) {
        this.trade_days = trade_days;
    }

    public void setWin_rate_3_w(String win_rate_3_w) {
        this.win_rate_3_w = win_rate_3_w;
    }

    public void setWin_rate_7_d(String win_rate_7_d) {
        this.win_rate_7_d = win_rate_7_d;
    }
}
