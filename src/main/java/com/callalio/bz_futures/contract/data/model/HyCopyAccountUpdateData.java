/*
 * Models a copy-trading account update: an event name and one DataBean, not a list, holding
 * balance figures, profit-sharing totals and profile details, mostly as strings. getAvail derives
 * an available amount from the available balance, the unrealized loss net of the isolated part,
 * and the experience amounts. The HyAccountUpdateData.DataBean copy constructor reads this bean's
 * fields to present it in the standard account shape.
 */
package com.callalio.bz_futures.contract.data.model;

import com.callalio.app.Utils.NumberUtils;

public class HyCopyAccountUpdateData {

    private DataBean data;
    private String event;
    /**
     * Both flags start false, and this class never changes them. HyAccountUpdateData's
     * standardFlag, by contrast, starts true.
     */
    public boolean standardFlag = false;
    public boolean copyFlag = false;

    public DataBean getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public static class DataBean {

        /**
         * All fields are strings except type, an int, and isFollow, a boolean. None is validated
         * when set.
         */
        private String available;
        private String balance;
        private String equity;
        private String margin_ratio;
        private String frozen;
        private String unreal_profit;
        private String experience;
        private String experience_frozen;
        private String share_rate;
        private String desc;
        private String show_uid;
        private int type;
        private String follow_net_profit;
        private String unsettled_shared;
        private String shared_today;
        private String follower_num;
        private String nick_name;
        private String shared_total;
        private String avatar;

        public String getIsolate_unreal_profit() {
            return isolate_unreal_profit;
        }

        public void setIsolate_unreal_profit(String isolate_unreal_profit) {
            this.isolate_unreal_profit = isolate_unreal_profit;
        }

        /**
         * Declared apart from the other fields. getAvail reads it, and the standard bean copies it
         * as its isolated unrealized profit.
         */
        private String isolate_unreal_profit;

        /**
         * The result is available + min(unreal_profit - isolate_unreal_profit, 0) - experience +
         * experience_frozen, floored at 0 and formatted with 8 as the digit limit. Example:
         * available 100, unreal_profit -30, isolate_unreal_profit -10, experience 5 and
         * experience_frozen 2. Then min(-20, 0) = -20, and 100 - 20 - 5 + 2 = 77.
         */
        public String getAvail() {
            double available = NumberUtils.parseDecimal(this.available);
            // A negative difference lowers the result, and a positive one becomes 0, so unrealized
            // gains are never added.
            double unrealPrifit = Math.min(NumberUtils.parseDecimal(this.unreal_profit) - NumberUtils.parseDoubleOrZero(this.isolate_unreal_profit),0);
            // Experience is subtracted and its frozen part added back. Math.max keeps the figure
            // from going below 0, so a raw -3 is returned as a formatted 0.
            return NumberUtils.formatDownMaxDigits(Math.max(available + unrealPrifit - NumberUtils.parseDecimal(this.experience) + NumberUtils.parseDecimal(this.experience_frozen),0),8);
        }

        /**
         * 是否已经关注当前跟单员
         */
        private boolean isFollow;

        public String getAvailable() {
            return available;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBalance() {
            return balance;
        }

        public String getDesc() {
            return desc;
        }

        public String getEquity() {
            return equity;
        }

        public String getExperience() {
            return experience;
        }

        public String getFollow_net_profit() {
            return follow_net_profit;
        }

        public String getFollower_num() {
            return follower_num;
        }

        public String getFrozen() {
            return frozen;
        }

        public String getMargin_ratio() {
            return margin_ratio;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getShare_rate() {
            return share_rate;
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

        public String getUnreal_profit() {
            return unreal_profit;
        }

        public String getUnsettled_shared() {
            return unsettled_shared;
        }

        public boolean isFollow() {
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

        public void setEquity(String equity) {
            this.equity = equity;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public void setFollow_net_profit(String follow_net_profit) {
            this.follow_net_profit = follow_net_profit;
        }

        public void setFollower_num(String follower_num) {
            this.follower_num = follower_num;
        }

        public void setFrozen(String frozen) {
            this.frozen = frozen;
        }

        public void setMargin_ratio(String margin_ratio) {
            this.margin_ratio = margin_ratio;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setShare_rate(String share_rate) {
            this.share_rate = share_rate;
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

        public void setUnreal_profit(String unreal_profit) {
            this.unreal_profit = unreal_profit;
        }

        public void setUnsettled_shared(String unsettled_shared) {
            this.unsettled_shared = unsettled_shared;
        }
    }
}
