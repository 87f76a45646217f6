/*
 * Holds one row of a stake list: rate, minimum lock amount, award label, currency mark and logo,
 * income, status, order number and dates. getIncome_num and getManagerFlag are the only members
 * that derive a value instead of returning a field. Rows come from the no-argument constructor
 * plus setters, or from a top fund entry, which fills only the currency mark. The class implements
 * Serializable, so rows can be written with Java serialization.
 */
package com.callalio.app.http.api.stake;

import android.text.TextUtils;

import com.callalio.app.http.api.index.IndexFundData;

import java.io.Serializable;

public class StakeListData implements Serializable {

    /**
     * An int here, compared with 1 in getManagerFlag. It defaults to 0, which makes that flag
     * false.
     */
    private int type;
    private String annualization;
    private String min_lock_num;
    private String award_label;
    private String currency_mark;
    private String day_award;
    private String income_num; //收益数量
    private int status;
    private String order_no;
    private String num;
    private String currency_logo;//币种logo
    private String lock_date;

    private String start_income_date;//产生收益日期

    public String getAnnualization() {
        return annualization;
    }

    public String getAward_label() {
        return award_label;
    }

    public String getCurrency_logo() {
        return currency_logo;
    }

    public String getCurrency_mark() {
        return currency_mark;
    }

    public String getDay_award() {
        return day_award;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give "0". Callers then always get a
     * non-null string, for example "0" for a row built from a fund entry.
     */
    public String getIncome_num() {
        if(TextUtils.isEmpty(income_num)) {
            return "0";
        }else {
            return income_num;
        }
    }

    public String getLock_date() {
        return lock_date;
    }

    /**
     * True only when both type and status equal 1. Both default to 0, so an unset row gives false.
     * Type 1 with status 2 also gives false.
     */
    public boolean getManagerFlag(){
        if(type == 1) {
            if(status == 1) {
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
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

    public String getStart_income_date() {
        return start_income_date;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setAnnualization(String annualization) {
        this.annualization = annualization;
    }

    public void setAward_label(String award_label) {
        this.award_label = award_label;
    }

    public void setCurrency_logo(String currency_logo) {
        this.currency_logo = currency_logo;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public void setDay_award(String day_award) {
        this.day_award = day_award;
    }

    public void setIncome_num(String income_num) {
        this.income_num = income_num;
    }

    public void setLock_date(String lock_date) {
        this.lock_date = lock_date;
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

    public void setStart_income_date(String start_income_date) {
        this.start_income_date = start_income_date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Copies only currency_mark. Every other field keeps its default: null strings, and 0 for type
     * and status. So getIncome_num returns "0" and getManagerFlag returns false.
     */
    public StakeListData(IndexFundData.InfoBean.TopFundSetBean data) {
        currency_mark = data.getCurrency_mark();
    }

    /**
     * Needed explicitly, because declaring the other constructor removes Java's implicit
     * no-argument constructor.
     */
    public StakeListData(){}

}
