/*
 * Holds the data behind one order form built from the ad_ values (currency mark, amount, price,
 * remark, type, order limits) and the ad_ user's nickname, certification, online flag and payment
 * codes, plus a nested UserBehaviorBean with that user's trade statistics. Plain getters and
 * setters carry the raw values. Derived getters turn them into display text (limit range,
 * bracketed currency marks, appeal counts, rate, payment and send times), and the has/is methods
 * turn integer or string codes into booleans. The derived members that read user_behavior or
 * user_paytype dereference them without a null check, so those fields must be set before such
 * calls.
 */
package com.callalio.app.http.api.otc;

import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class GenerateData implements Serializable {

    private String ad_currency_mark;
    private int ad_is_user_phone;
    private int ad_is_user_prove;
    private String ad_num;
    /**
     * Joined with ad_order_min_amount by getLimit; both are int, so only whole-number limits can
     * be held here.
     */
    private int ad_order_max_amount;
    private int ad_order_min_amount;
    private String ad_price;
    private String ad_remark;
    private String ad_type;
    private int ad_user_business_type;
    private String ad_user_nick;
    private int country_id;
    private String invalid_num;
    private int is_cancel_order_remind;
    private int is_certified;
    private int is_finish_order_remind;
    private int legal_currency_id;
    private String legal_currency_mark;
    private double max_num;
    private String my_balance;
    private int online;
    private String temp_order_no;
    /**
     * Read by getAppeal, getPayTime, getRate and getSendTime; each of them throws
     * NullPointerException while this is still null.
     */
    private UserBehaviorBean user_behavior;
    /**
     * Integer codes; hasCard, hasZfb and hasWx look for 0, 1 and 2 respectively, and all three
     * require this list to be non-null.
     */
    private List<Integer> user_paytype;

    public String getAd_currency_mark() {
        return ad_currency_mark;
    }

    public int getAd_is_user_phone() {
        return ad_is_user_phone;
    }

    public int getAd_is_user_prove() {
        return ad_is_user_prove;
    }

    public String getAd_num() {
        return ad_num;
    }

    public int getAd_order_max_amount() {
        return ad_order_max_amount;
    }

    public int getAd_order_min_amount() {
        return ad_order_min_amount;
    }

    public String getAd_price() {
        return ad_price;
    }

    public String getAd_remark() {
        return ad_remark;
    }

    public String getAd_type() {
        return ad_type;
    }

    public int getAd_user_business_type() {
        return ad_user_business_type;
    }

    public String getAd_user_nick() {
        return ad_user_nick;
    }

    /**
     * Joins lawsuits_nums and recover_nums with a bare slash, e.g. 3 and 1 give "3/1"; getRate, by
     * contrast, puts spaces around its slash.
     */
    public String getAppeal() {
        return user_behavior.lawsuits_nums + "/" + user_behavior.recover_nums;
    }

    public int getCountry_id() {
        return country_id;
    }

    public String getInvalid_num() {
        return invalid_num;
    }

    public int getIs_cancel_order_remind() {
        return is_cancel_order_remind;
    }

    public int getIs_certified() {
        return is_certified;
    }

    public int getIs_finish_order_remind() {
        return is_finish_order_remind;
    }

    /**
     * String concatenation renders a null mark as text, so an unset legal_currency_mark yields
     * "(null)" rather than an exception.
     */
    public String getLegalMarkStr() {
        return "(" + legal_currency_mark + ")";
    }

    public int getLegal_currency_id() {
        return legal_currency_id;
    }

    public String getLegal_currency_mark() {
        return legal_currency_mark;
    }

    /**
     * Example: min 100 and max 5000 give "100 ~ 5000"; nothing checks that the minimum is below
     * the maximum.
     */
    public String getLimit() {
        return ad_order_min_amount + " ~ " + ad_order_max_amount;
    }

    /**
     * Same bracketing as getLegalMarkStr, applied to ad_currency_mark instead.
     */
    public String getMarkStr() {
        return "(" + ad_currency_mark + ")";
    }

    public double getMax_num() {
        return max_num;
    }

    public String getMy_balance() {
        return my_balance;
    }

    public int getOnline() {
        return online;
    }

    /**
     * Passes per_payment_time unchanged to TimeUtils.formatDurationCompactHms and returns its
     * text; getSendTime does the same with per_send_coin_time.
     */
    public String getPayTime() {
        return TimeUtils.formatDurationCompactHms(user_behavior.per_payment_time);
    }

    /**
     * Puts order_nums first, then the value NumberUtils.multiplyScale2 returns for finish_rate
     * with factor 100.0, then a percent sign; with order_nums 40 the text starts "40 / " and ends
     * with "%".
     */
    public String getRate() {
        return user_behavior.order_nums + " / " + NumberUtils.multiplyScale2(user_behavior.finish_rate, 100.0) + "%";
    }

    public String getSendTime() {
        return TimeUtils.formatDurationCompactHms(user_behavior.per_send_coin_time);
    }

    public String getTemp_order_no() {
        return temp_order_no;
    }

    public UserBehaviorBean getUser_behavior() {
        return user_behavior;
    }

    public List<Integer> getUser_paytype() {
        return user_paytype;
    }

    /**
     * Each of hasCard, hasZfb and hasWx autoboxes its code and tests membership with
     * List.contains, which compares by Integer.equals, so the order and duplicates in user_paytype
     * do not affect the result.
     */
    public boolean hasCard() {
        return user_paytype.contains(0);
    }

    public boolean hasWx() {
        return user_paytype.contains(2);
    }

    public boolean hasZfb() {
        return user_paytype.contains(1);
    }

    public boolean isAdvanced() {
        return ad_user_business_type == 2;
    }

    /**
     * Calling equals on the constant makes a null ad_type return false instead of throwing; only
     * the exact text "1" counts, so "01" or " 1" also return false.
     */
    public boolean isBuy() {
        return "1".equals(ad_type);
    }

    /**
     * Any value other than 1, including 0 and negatives, gives false.
     */
    public boolean isOnline() {
        return online == 1;
    }

    public void setAd_currency_mark(String ad_currency_mark) {
        this.ad_currency_mark = ad_currency_mark;
    }

    public void setAd_is_user_phone(int ad_is_user_phone) {
        this.ad_is_user_phone = ad_is_user_phone;
    }

    public void setAd_is_user_prove(int ad_is_user_prove) {
        this.ad_is_user_prove = ad_is_user_prove;
    }

    public void setAd_num(String ad_num) {
        this.ad_num = ad_num;
    }

    public void setAd_order_max_amount(int ad_order_max_amount) {
        this.ad_order_max_amount = ad_order_max_amount;
    }

    public void setAd_order_min_amount(int ad_order_min_amount) {
        this.ad_order_min_amount = ad_order_min_amount;
    }

    public void setAd_price(String ad_price) {
        this.ad_price = ad_price;
    }

    public void setAd_remark(String ad_remark) {
        this.ad_remark = ad_remark;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setAd_user_business_type(int ad_user_business_type) {
        this.ad_user_business_type = ad_user_business_type;
    }

    public void setAd_user_nick(String ad_user_nick) {
        this.ad_user_nick = ad_user_nick;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setInvalid_num(String invalid_num) {
        this.invalid_num = invalid_num;
    }

    public void setIs_cancel_order_remind(int is_cancel_order_remind) {
        this.is_cancel_order_remind = is_cancel_order_remind;
    }

    public void setIs_certified(int is_certified) {
        this.is_certified = is_certified;
    }

    public void setIs_finish_order_remind(int is_finish_order_remind) {
        this.is_finish_order_remind = is_finish_order_remind;
    }

    public void setLegal_currency_id(int legal_currency_id) {
        this.legal_currency_id = legal_currency_id;
    }

    public void setLegal_currency_mark(String legal_currency_mark) {
        this.legal_currency_mark = legal_currency_mark;
    }

    public void setMax_num(double max_num) {
        this.max_num = max_num;
    }

    public void setMy_balance(String my_balance) {
        this.my_balance = my_balance;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setTemp_order_no(String temp_order_no) {
        this.temp_order_no = temp_order_no;
    }

    public void setUser_behavior(UserBehaviorBean user_behavior) {
        this.user_behavior = user_behavior;
    }

    public void setUser_paytype(List<Integer> user_paytype) {
        this.user_paytype = user_paytype;
    }

    /**
     * Static nested class, so it holds no reference to a GenerateData instance; because it
     * implements Serializable, it is serialized along with the outer object through the
     * user_behavior field.
     */
    public static class UserBehaviorBean implements Serializable{

        private double finish_rate;
        private long lawsuits_nums;
        private long order_nums;
        private long per_payment_time;
        private long per_send_coin_time;
        private long recover_nums;

        public double getFinish_rate() {
            return finish_rate;
        }

        public long getLawsuits_nums() {
            return lawsuits_nums;
        }

        public long getOrder_nums() {
            return order_nums;
        }

        public long getPer_payment_time() {
            return per_payment_time;
        }

        public long getPer_send_coin_time() {
            return per_send_coin_time;
        }

        public long getRecover_nums() {
            return recover_nums;
        }

        public void setFinish_rate(double finish_rate) {
            this.finish_rate = finish_rate;
        }

        public void setLawsuits_nums(long lawsuits_nums) {
            this.lawsuits_nums = lawsuits_nums;
        }

        public void setOrder_nums(long order_nums) {
            this.order_nums = order_nums;
        }

        public void setPer_payment_time(long per_payment_time) {
            this.per_payment_time = per_payment_time;
        }

        public void setPer_send_coin_time(long per_send_coin_time) {
            this.per_send_coin_time = per_send_coin_time;
        }

        public void setRecover_nums(long recover_nums) {
            this.recover_nums = recover_nums;
        }
    }

}
