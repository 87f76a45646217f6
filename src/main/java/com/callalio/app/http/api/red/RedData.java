/*
 * Holds a single red packet: its id, code, amount, price, invitation data, a KYC expiry and a
 * nested Condition made of requirement lists. RedData and Condition both implement Serializable,
 * so the whole object graph can be serialized. Every field is stored and returned unchanged
 * through its accessors.
 */
package com.callalio.app.http.api.red;

import java.io.Serializable;
import java.util.List;

public class RedData implements Serializable{
    private String rp_id;
    private int new_member;
    private String invitation;  //邀请码
    private String invite_award;    //邀请奖励金额
    private String rp_code;

    private String amount;
    private String rmb_price;
    private long kyc_expire;
    /**
     * Null until setCondition is called; its lists are public fields read directly.
     */
    private Condition condition;

    private int rp_coin_type;
    public String getAmount() {
        return amount;
    }

    public Condition getCondition() {
        return condition;
    }

    public String getInvitation() {
        return invitation;
    }

    public String getInvite_award() {
        return invite_award;
    }

    public long getKyc_expire() {
        return kyc_expire;
    }

    public int getNew_member() {
        return new_member;
    }

    public String getRmb_price() {
        return rmb_price;
    }

    public String getRp_code() {
        return rp_code;
    }
    public int getRp_coin_type() {
        return rp_coin_type;
    }
    public String getRp_id() {
        return rp_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public void setInvite_award(String invite_award) {
        this.invite_award = invite_award;
    }

    public void setKyc_expire(long kyc_expire) {
        this.kyc_expire = kyc_expire;
    }

    public void setNew_member(int new_member) {
        this.new_member = new_member;
    }

    public void setRmb_price(String rmb_price) {
        this.rmb_price = rmb_price;
    }

    public void setRp_code(String rp_code) {
        this.rp_code = rp_code;
    }

    public void setRp_coin_type(int rp_coin_type) {
        this.rp_coin_type = rp_coin_type;
    }

    public void setRp_id(String rp_id) {
        this.rp_id = rp_id;
    }

    /**
     * An inner, non-static class, so each instance holds a reference to its enclosing RedData, and
     * the outer class must therefore also be Serializable for a Condition to serialize.
     */
    public class Condition implements Serializable {

        public List<String> deposite;  //充值
        public List<String> transaction; //交易
        public List<String> asset;  //资产
    }
}
