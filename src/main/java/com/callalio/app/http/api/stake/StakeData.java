/*
 * Holds one staking order as text and an int status: amounts, rates, fees, income and redemption
 * figures, and several dates. Every field except status is a String, and nothing in this class
 * parses or checks them. getRedeemFlag is the only derived value. It combines a caller-given type
 * with status. The class implements Serializable, so instances can be written with Java
 * serialization.
 */
package com.callalio.app.http.api.stake;

import java.io.Serializable;

public class StakeData implements Serializable {

    /**
     * Amounts, rates and dates stay as the raw strings received. Any arithmetic or date handling
     * has to parse them first.
     */
    private String order_no;
    private String num;
    private String currency_mark;
    private String redeem_num;
    private String able_num;
    /**
     * Defaults to 0 when never set. Only the value 1 counts in getRedeemFlag.
     */
    private int status;
    private String lock_date;
    private String annualization;
    private String award_label;
    private String min_lock_num;
    private String handling_fee_rate;
    private String real_annualization;
    private String redeem_arrival_date;
    private String apply_date;
    private String lock_num;
    private String day_award;
    private String handling_fee;
    private String income_num;
    private String income_day;
    private String start_income_date;
    private String end_income_date;
    private String expect_redeem_date;
    /**
     * A String here, while StakeListData keeps type as an int. The two classes can't share
     * comparisons directly.
     */
    private String type;

    public String getAble_num() {
        return able_num;
    }

    public String getAnnualization() {
        return annualization;
    }

    public String getApply_date() {
        return apply_date;
    }

    public String getAward_label() {
        return award_label;
    }

    public String getCurrency_mark() {
        return currency_mark;
    }

    public String getDay_award() {
        return day_award;
    }

    public String getEnd_income_date() {
        return end_income_date;
    }

    public String getExpect_redeem_date() {
        return expect_redeem_date;
    }

    public String getHandling_fee() {
        return handling_fee;
    }

    public String getHandling_fee_rate() {
        return handling_fee_rate;
    }

    public String getIncome_day() {
        return income_day;
    }

    public String getIncome_num() {
        return income_num;
    }

    public String getLock_date() {
        return lock_date;
    }

    public String getLock_num() {
        return lock_num;
    }

    public String getMin_lock_num() {
        return min_lock_num;
    }

    public String getNum() {
        return num;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getReal_annualization() {
        return real_annualization;
    }

    /**
     * The parameter shadows the type field, so the stored type plays no part. The result is true
     * only when the argument is "1" and status is 1. For example, ("1", 1) gives true, ("1", 2)
     * gives false, and ("2", 1) gives false. A null argument throws NullPointerException from
     * equals.
     */
    public boolean getRedeemFlag(String type){
        if(type.equals("1")) {
            if(status == 1) {
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    public String getRedeem_arrival_date() {
        return redeem_arrival_date;
    }

    public String getRedeem_arrival_num() {
        return redeem_arrival_num;
    }

    public String getRedeem_num() {
        return redeem_num;
    }

    public String getStart_income_date() {
        return start_income_date;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    /**
     * Declared after the getters. Position doesn't affect it: getRedeem_arrival_num and
     * setRedeem_arrival_num read and write it like the other fields.
     */
    private String redeem_arrival_num ;

    public void setAble_num(String able_num) {
        this.able_num = able_num;
    }

    public void setAnnualization(String annualization) {
        this.annualization = annualization;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public void setAward_label(String award_label) {
        this.award_label = award_label;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public void setDay_award(String day_award) {
        this.day_award = day_award;
    }

    public void setEnd_income_date(String end_income_date) {
        this.end_income_date = end_income_date;
    }

    public void setExpect_redeem_date(String expect_redeem_date) {
        this.expect_redeem_date = expect_redeem_date;
    }

    public void setHandling_fee(String handling_fee) {
        this.handling_fee = handling_fee;
    }

    public void setHandling_fee_rate(String handling_fee_rate) {
        this.handling_fee_rate = handling_fee_rate;
    }

    public void setIncome_day(String income_day) {
        this.income_day = income_day;
    }

    public void setIncome_num(String income_num) {
        this.income_num = income_num;
    }

    public void setLock_date(String lock_date) {
        this.lock_date = lock_date;
    }

    public void setLock_num(String lock_num) {
        this.lock_num = lock_num;
    }

    public void setMin_lock_num(String min_lock_num) {
        this.min_lock_num = min_lock_num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setReal_annualization(String real_annualization) {
        this.real_annualization = real_annualization;
    }

    public void setRedeem_arrival_date(String redeem_arrival_date) {
        this.redeem_arrival_date = redeem_arrival_date;
    }

    public void setRedeem_arrival_num(String redeem_arrival_num) {
        this.redeem_arrival_num = redeem_arrival_num;
    }

    public void setRedeem_num(String redeem_num) {
        this.redeem_num = redeem_num;
    }

    public void setStart_income_date(String start_income_date) {
        this.start_income_date = start_income_date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
