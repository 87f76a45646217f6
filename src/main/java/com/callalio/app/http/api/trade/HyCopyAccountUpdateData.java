/*
 * Models a copy-trading account update whose data is one DataBean, not a list as in
 * HyAccountUpdateData. Two public flags both start false. DataBean carries profile, share and
 * balance fields as Strings. Its getAvail combines five of them into a displayed available amount
 * that never drops below zero. HyAccountUpdateData.DataBean's copy constructor reads this bean's
 * getters to build its own row.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.Utils.AppUtils;

public class HyCopyAccountUpdateData {
    /**
     * event : update
     */
        public boolean standardFlag=false;
        /**
         * Public and mutable, with no accessor. It starts false, like standardFlag on this class.
         */
        public boolean copyFlag=false;

    /**
     * 用作区分类型
     * 是现货 还是copy现货交易 还是copy永续合约
     */

    private String event;
    /**
     * A single object rather than a list. It is null until set or read from a payload that has the
     * key.
     */
    private DataBean data;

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
         * isolate_unreal_profit--逐仓浮动盈亏  margin_ratio--保证金比率
         * unreal_profit--全仓浮动盈亏  "type" 1交易员 0正常用户
         */
        //公共字段
        private String isolate_unreal_profit;
        private String margin_ratio;

        private int type;
        private String nick_name;
        private String available;
        private String unsettled_shared;
        private String experience;
        private String follow_net_profit;
        private String desc;
        private String shared_today;
        private String shared_total;
        private String show_uid;
        private String equity;
        private String follower_num;
        private String frozen;
        private String avatar;
        private String experience_frozen;
        private String unreal_profit;
        private String share_rate;
        private String balance;
        /**
         * The accessors are named isFollow and setFollow, but the field name itself is isFollow,
         * so reflective mapping by field name expects that exact key.
         */
        private boolean isFollow;

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        // available plus negative unrealized profit minus unfrozen experience funds, floored at zero
        public String getAvail(){
             double avail =   (AppUtils.parseDouble(available)+Math.min(AppUtils.parseDouble(unreal_profit)-
                    AppUtils.toDouble(isolate_unreal_profit),0) -AppUtils.parseDouble(experience)+
                    AppUtils.parseDouble(experience_frozen));

            // Math.max clamps a negative result to 0 before formatting. In the example above,
            // experience 200 would give −100, which is shown through formatDouble as zero to 8
            // digits.
            return AppUtils.formatDouble(Math.max(avail,0),8);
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

        public String getIsolate_unreal_profit() {
            return isolate_unreal_profit;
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

        public void setFollow_net_profit(String follow_net_profit) {
            this.follow_net_profit = follow_net_profit;
        }

        public void setFollower_num(String follower_num) {
            this.follower_num = follower_num;
        }

        public void setFrozen(String frozen) {
            this.frozen = frozen;
        }

        public void setIsolate_unreal_profit(String isolate_unreal_profit) {
            this.isolate_unreal_profit = isolate_unreal_profit;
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
