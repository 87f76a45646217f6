/*
 * Holds one user's OTC profile: uid and nicknames, merchant name, an int ga, business type,
 * payment-type codes, order and completion counts, average payment and coin-sending times, contact
 * and real-name fields, and two rates. Apart from plain accessors, checkPayType tests whether the
 * user's codes include any code from a list the caller gives.
 */
package com.callalio.app.http.api.otc;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:商家用户信息
 */

public class OtcInfoData implements Serializable {

    private String uid;
    private String nick;
    private String en_nick;
    private String merchant_name;
    private int ga;
    private int business_type;
    private List<Integer> pay_type;
    private int finish_order_nums;
    private int order_num;
    /**
     * Kept as int, whereas GenerateData.UserBehaviorBean stores its per-payment and per-send times
     * as long.
     */
    private int avg_payment_time;
    private int avg_send_coin_time;
    private String phone;
    private String email;
    private String realname;
    private double finish_rate;
    private double rate;

    /**
     * Returns true as soon as any code in types is found in pay_type, comparing Integers with
     * equals; e.g. pay_type [1,2] and types [0,2] give true at 2, while types [0] or an empty
     * types give false. pay_type must be non-null; an empty pay_type returns false before types is
     * read.
     */
    public boolean checkPayType(List<Integer> types){
        if (pay_type.size() == 0){
            return false;
        }
        for (Integer i : types){
            if (pay_type.contains(i)){
                return true;
            }
        }
        return false;
    }

    public int getAvg_payment_time() {
        return avg_payment_time;
    }

    public int getAvg_send_coin_time() {
        return avg_send_coin_time;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public String getEmail() {
        return email;
    }

    public String getEn_nick() {
        return en_nick;
    }

    public int getFinish_order_nums() {
        return finish_order_nums;
    }

    public double getFinish_rate() {
        return finish_rate;
    }

    public int getGa() {
        return ga;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getNick() {
        return nick;
    }

    public int getOrder_num() {
        return order_num;
    }

    public List<Integer> getPay_type() {
        return pay_type;
    }

    public String getPhone() {
        return phone;
    }

    public double getRate() {
        return rate;
    }

    public String getRealname() {
        return realname;
    }

    public String getUid() {
        return uid;
    }

    public void setAvg_payment_time(int avg_payment_time) {
        this.avg_payment_time = avg_payment_time;
    }

    public void setAvg_send_coin_time(int avg_send_coin_time) {
        this.avg_send_coin_time = avg_send_coin_time;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEn_nick(String en_nick) {
        this.en_nick = en_nick;
    }

    public void setFinish_order_nums(int finish_order_nums) {
        this.finish_order_nums = finish_order_nums;
    }

    public void setFinish_rate(double finish_rate) {
        this.finish_rate = finish_rate;
    }

    public void setGa(int ga) {
        this.ga = ga;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setPay_type(List<Integer> pay_type) {
        this.pay_type = pay_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
