/*
 * Holds a merchant's contact handles, business status and type, deposit amount and currency,
 * balance and reclaim and unlock texts. business_status, business_type and deposit_num are kept as
 * strings and converted to numbers only in their getters. canJump, hasContact and getDepositStr
 * derive a flag or display text from the stored fields.
 */
package com.callalio.app.http.api.otc;

import android.text.TextUtils;

import com.callalio.app.Utils.NumberUtils;

import java.io.Serializable;

/**
 * @Description:商家数据
 */

public class MerchantData implements Serializable {

    private String telegram;
    private String weixin;
    /**
     * Held as text: canJump tests it for emptiness and getBusiness_status converts it with
     * NumberUtils.toIntOrZero, which is why the setter takes a String while the getter returns
     * int.
     */
    private String business_status;
    private String business_type;
    private String qq;
    private String deposit_currency_mark;
    private int appeal_business_set;
    private int is_bussiness;
    private String deposit_num;
    private String reclaim_content;
    private String balance;
    private int deposit_status;
    private String deposit_unlock_reclaim_content;
    private String deposit_unlock_audit_time;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so this is false in either case and true
     * for any other text, even text that would not parse as a number.
     */
    public boolean canJump(){
        return !TextUtils.isEmpty(business_status);
    }

    public int getAppeal_business_set() {
        return appeal_business_set;
    }

    public String getBalance() {
        return balance;
    }

    public int getBusiness_status() {
        return NumberUtils.toIntOrZero(business_status);
    }

    public int getBusiness_type() {
        return NumberUtils.toIntOrZero(business_type);
    }

    /**
     * Joins the raw deposit text and the mark with one space, e.g. "200" and "ABC" give "200 ABC";
     * a null part shows up as "null".
     */
    public String getDepositStr(){
        return deposit_num + " " + deposit_currency_mark;
    }

    public String getDeposit_currency_mark() {
        return deposit_currency_mark;
    }

    /**
     * Returns the parsed number from NumberUtils.parseDecimal, whereas getDepositStr uses the raw
     * text of the same field.
     */
    public double getDeposit_num() {
        return NumberUtils.parseDecimal(deposit_num);
    }

    public int getDeposit_status() {
        return deposit_status;
    }

    public String getDeposit_unlock_audit_time() {
        return deposit_unlock_audit_time;
    }

    public String getDeposit_unlock_reclaim_content() {
        return deposit_unlock_reclaim_content;
    }

    public int getIs_bussiness() {
        return is_bussiness;
    }

    public String getQq() {
        return qq;
    }

    public String getReclaim_content() {
        return reclaim_content;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getWeixin() {
        return weixin;
    }

    /**
     * True when at least one of telegram, qq and weixin is neither null nor empty; evaluation
     * stops at the first filled handle.
     */
    public boolean hasContact(){
        return !TextUtils.isEmpty(telegram) || !TextUtils.isEmpty(qq) || !TextUtils.isEmpty(weixin);
    }

    public void setAppeal_business_set(int appeal_business_set) {
        this.appeal_business_set = appeal_business_set;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBusiness_status(String business_status) {
        this.business_status = business_status;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public void setDeposit_currency_mark(String deposit_currency_mark) {
        this.deposit_currency_mark = deposit_currency_mark;
    }

    public void setDeposit_num(String deposit_num) {
        this.deposit_num = deposit_num;
    }

    public void setDeposit_status(int deposit_status) {
        this.deposit_status = deposit_status;
    }

    public void setDeposit_unlock_audit_time(String deposit_unlock_audit_time) {
        this.deposit_unlock_audit_time = deposit_unlock_audit_time;
    }

    public void setDeposit_unlock_reclaim_content(String deposit_unlock_reclaim_content) {
        this.deposit_unlock_reclaim_content = deposit_unlock_reclaim_content;
    }

    public void setIs_bussiness(int is_bussiness) {
        this.is_bussiness = is_bussiness;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setReclaim_content(String reclaim_content) {
        this.reclaim_content = reclaim_content;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
