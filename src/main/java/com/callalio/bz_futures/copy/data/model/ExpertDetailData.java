/*
 * Carries one expert's profile and performance figures, mostly as text, with a setter and getter
 * per field. Win and profit rates exist for 7, 30, 90 and 180 days, and getWinRate and
 * getProfitRate select them by a shared numeric index. getValProfit and getValWin flatten two
 * lists of StatisBean.ItemBean into plain value lists. isFull compares the follower count against
 * max_followers. getFollow_profit_7_d formats its field instead of returning it raw.
 */
package com.callalio.bz_futures.copy.data.model;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpertDetailData implements Serializable {
    private String profit_rate_30_d;
    private String profit_rate_180_d;
    private String desc;
    /**
     * follow_expert, follow_type and the two hide flags are ints with no initializer, so they read
     * 0 until a setter runs.
     */
    private int follow_expert;
    private String orders_count;
    /**
     * Series read by getValProfit, where each item contributes its val in list order.
     */
    private List<StatisBean.ItemBean> profit_n_d;
    private String follower_equitity;
    private int follow_type;
    private String follow_profit_7_d;
    private String profit_total;
    /**
     * Starts as "" rather than null, so isFull can call equals on it before any setter has run.
     */
    private String max_followers = "";
    private String nick_name;
    private String loss_count;
    private String avatar;
    private String margin_total;
    private String profit_rate_90_d;
    private String profit_rate_7_d;
    private String win_rate_7_d;
    private String followers;
    private String win_rate_90_d;
    private String share_rate;
    private String profit_7_d;
    private String followers_total;
    private String share_url;
    /**
     * Has no setter or getter here; only getValWin reads it, and that method treats a null list as
     * empty.
     */
    private List<StatisBean.ItemBean> win_rate_n_d;
    private String settled_days;
    private String win_rate_30_d;
    private String win_rate_180_d;
    private String profit_count;
    private String show_uid;
    private String win_rate_3_w;
    private String trade_days;
    /**
     * 用户隐藏当前委托
     */
    private int hide_current_order;
    /**
     * 用户隐藏历史委托中的亏损单
     */
    private int hide_loss_order;
    /**
     * Holds "1000" until setFollow_margin_max replaces it.
     */
    private String follow_margin_max = "1000";

    public List<StatisBean.ItemBean> getProfit_n_d() {
        return profit_n_d;
    }

    public void setProfit_n_d(List<StatisBean.ItemBean> profit_n_d) {
        this.profit_n_d = profit_n_d;
    }

    /**
     * Builds a new list holding each item's val in profit_n_d order; a null profit_n_d yields an
     * empty list, not null. Each call returns a fresh list, so a caller can change it without
     * touching the stored items.
     */
    public ArrayList<String> getValProfit() {
        ArrayList<String> data = new ArrayList<>();
        if (profit_n_d != null)
            for (StatisBean.ItemBean item : profit_n_d) {
                data.add(item.getVal());
            }
        return data;
    }

    /**
     * Mirrors getValProfit over win_rate_n_d: a null list gives an empty result, otherwise there
     * is one val per item in order.
     */
    public ArrayList<String> getValWin() {
        ArrayList<String> data = new ArrayList<>();
        if (win_rate_n_d != null)
            for (StatisBean.ItemBean item : win_rate_n_d) {
                data.add(item.getVal());
            }
        return data;
    }

    public void setMax_followers(String max_followers) {
        this.max_followers = max_followers;
    }

    public String getMax_followers() {
        return max_followers;
    }

    /**
     * True only when followers has exactly the same text as max_followers, so "50" and "50" match.
     * A null followers gives false, and with the "" default the result is false unless followers
     * is also "". After setMax_followers(null) this call throws a NullPointerException.
     */
    public boolean isFull() {
        return max_followers.equals(followers);
    }

    public void setShow_uid(String show_uid) {
        this.show_uid = show_uid;
    }

    public String getTrade_days() {
        return trade_days;
    }

    public void setTrade_days(String trade_days) {
        this.trade_days = trade_days;
    }

    public String getShow_uid() {
        return show_uid;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setFollowers_total(String followers_total) {
        this.followers_total = followers_total;
    }

    public void setFollower_equitity(String followerEquitity) {
        this.follower_equitity = followerEquitity;
    }

    public String getFollowers_total() {
        return followers_total;
    }

    public String getFollowers() {
        return followers;
    }

    public void setSettled_days(String settled_days) {
        this.settled_days = settled_days;
    }

    public void setLoss_count(String loss_count) {
        this.loss_count = loss_count;
    }

    public void setProfit_count(String profit_count) {
        this.profit_count = profit_count;
    }

    public String getFollow_margin_max() {
        return follow_margin_max;
    }

    public void setFollow_margin_max(String follow_margin_max) {
        this.follow_margin_max = follow_margin_max;
    }

    public void setProfit_total(String profit_total) {
        this.profit_total = profit_total;
    }

    public void setFollow_profit_7_d(String follow_profit_7_d) {
        this.follow_profit_7_d = follow_profit_7_d;
    }

    /**
     * Unlike the other getters, this one returns follow_profit_7_d passed through formatStringDown
     * with 2 rather than the stored text; the setter stores the raw value.
     */
    public String getFollow_profit_7_d() {
        return DigitalAmountFormatter.formatStringDown(follow_profit_7_d, 2);
    }

    public void setMargin_total(String margin_total) {
        this.margin_total = margin_total;
    }

    public void setFollow_type(int follow_type) {
        this.follow_type = follow_type;
    }

    public void setOrders_count(String orders_count) {
        this.orders_count = orders_count;
    }

    public void setWin_rate_30_d(String win_rate_30_d) {
        this.win_rate_30_d = win_rate_30_d;
    }

    public void setProfit_rate_7_d(String profit_rate_7_d) {
        this.profit_rate_7_d = profit_rate_7_d;
    }

    public void setWin_rate_7_d(String win_rate_7_d) {
        this.win_rate_7_d = win_rate_7_d;
    }

    public void setProfit_rate_30_d(String profit_rate_30_d) {
        this.profit_rate_30_d = profit_rate_30_d;
    }

    public void setProfit_rate_90_d(String profit_rate_90_d) {
        this.profit_rate_90_d = profit_rate_90_d;
    }

    public void setProfit_rate_180_d(String profit_rate_180_d) {
        this.profit_rate_180_d = profit_rate_180_d;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFollow_expert(int follow_expert) {
        this.follow_expert = follow_expert;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setProfit_7_d(String profit_7_d) {
        this.profit_7_d = profit_7_d;
    }

    public String getMargin_total() {
        return margin_total;
    }

    public int getFollow_type() {
        return follow_type;
    }

    public String getFollower_equitity() {
        return follower_equitity;
    }

    public String getOrders_count() {
        return orders_count;
    }

    public int getFollow_expert() {
        return follow_expert;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLoss_count() {
        return loss_count;
    }

    public String getProfit_total() {
        return profit_total;
    }

    public String getProfit_7_d() {
        return profit_7_d;
    }

    public String getDesc() {
        return desc;
    }

    public String getProfit_count() {
        return profit_count;
    }

    public String getSettled_days() {
        return settled_days;
    }

    public String getWin_rate_7_d() {
        return win_rate_7_d;
    }

    public String getWin_rate_30_d() {
        return win_rate_30_d;
    }

    public String getWin_rate_180_d() {
        return win_rate_180_d;
    }

    public String getWin_rate_90_d() {
        return win_rate_90_d;
    }

    public String getProfit_rate_7_d() {
        return profit_rate_7_d;
    }

    public String getProfit_rate_30_d() {
        return profit_rate_30_d;
    }

    public String getProfit_rate_180_d() {
        return profit_rate_180_d;
    }

    public String getProfit_rate_90_d() {
        return profit_rate_90_d;
    }

    /**
     * Maps index 0 to the 7-day rate, 1 to 30 days, 2 to 90 and 3 to 180. Any other index, such as
     * -1 or 4, falls back to the 7-day rate. getProfitRate uses the same mapping, so one index
     * selects matching periods from both methods.
     */
    public String getWinRate(int index) {
        switch (index) {
            case 0:
                return win_rate_7_d;
            case 1:
                return win_rate_30_d;
            case 2:
                return win_rate_90_d;
            case 3:
                return win_rate_180_d;
            default:
                return win_rate_7_d;
        }
    }

    /**
     * Follows getWinRate's index mapping: 2 returns profit_rate_90_d, and 7 falls back to
     * profit_rate_7_d.
     */
    public String getProfitRate(int index) {
        switch (index) {
            case 0:
                return profit_rate_7_d;
            case 1:
                return profit_rate_30_d;
            case 2:
                return profit_rate_90_d;
            case 3:
                return profit_rate_180_d;
            default:
                return profit_rate_7_d;
        }
    }

    /**
     * The 3_w rate has no index in getWinRate, so this getter is the only way to read it.
     */
    public String getWin_rate_3_w() {
        return win_rate_3_w;
    }

    public void setWin_rate_180_d(String win_rate_180_d) {
        this.win_rate_180_d = win_rate_180_d;
    }

    public void setWin_rate_90_d(String win_rate_90_d) {
        this.win_rate_90_d = win_rate_90_d;
    }

    public void setWin_rate_3_w(String win_rate_3_w) {
        this.win_rate_3_w = win_rate_3_w;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_rate() {
        return share_rate;
    }

    public void setShare_rate(String share_rate) {
        this.share_rate = share_rate;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setHide_loss_order(int hide_loss_order) {
        this.hide_loss_order = hide_loss_order;
    }

    public int getHide_current_order() {
        return hide_current_order;
    }

    public int getHide_loss_order() {
        return hide_loss_order;
    }

    public void setHide_current_order(int hide_current_order) {
        this.hide_current_order = hide_current_order;
    }


}
