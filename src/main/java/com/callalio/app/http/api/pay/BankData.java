/*
 * Gathers one payment account's details into a serializable bean whose String fields mostly start
 * as empty strings, while hold_name and collect_info start null. It can be built empty and filled
 * through setters, or copied from a bank list entry of BankListData or of EvreRixData. Each
 * copying constructor takes only the fields its source offers and leaves the rest at their
 * defaults. Because the class is Serializable, all of its non-transient fields travel with it when
 * it is written with Java serialization.
 */
package com.callalio.app.http.api.pay;

import com.callalio.app.http.api.otc.EvreRixData;

import java.io.Serializable;

public class BankData implements Serializable {
    /**
     * Empty-string defaults mean a getter returns "" rather than null for any field that was never
     * set or copied, as long as nothing passes null to its setter.
     */
    private String bank_id = "";
    private String bank_name = "";
    private String bank_province = "";
    private String bank_city = "";
    private String bank_address = "";
    private String card_name = "";
    private String card_no = "";
    /**
     * idCard and idcard differ only in letter case but are two independent fields, each with its
     * own getter and setter, so writing one leaves the other unchanged.
     */
    private String idCard = "";
    private String idcard = "";
    /*企业开户 true表示是*/
    private boolean isBusiness = false;
    private String country_id = "";
    private String country = "";

    /*pay_type 支付方式*/
    private int pay_type = 0;
    private String real_name = "";
    private String account = ""; /// 银行卡号 微信，支付宝号，二维码
    private String qr_code_pic = ""; /// qr_code_pic 二维码地址

    /**
     * These two have no initializer, so they stay null unless a setter or the EvreRixData
     * constructor fills them.
     */
    private String hold_name;
    private String collect_info; /// 收款信息

    public BankData() {

    }

    public String getAccount() {
        return account;
    }

    public String getBank_address() {
        return bank_address;
    }

    public String getBank_city() {
        return bank_city;
    }

    public String getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_province() {
        return bank_province;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getCollect_info() {
        return collect_info;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getHold_name() {
        return hold_name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdcard() {
        return idcard;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getQr_code_pic() {
        return qr_code_pic;
    }

    public String getReal_name() {
        return real_name;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBank_address(String bank_address) {
        this.bank_address = bank_address;
    }

    public void setBank_city(String bank_city) {
        this.bank_city = bank_city;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBank_province(String bank_province) {
        this.bank_province = bank_province;
    }

    public void setBusiness(boolean business) {
        isBusiness = business;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setCollect_info(String collect_info) {
        this.collect_info = collect_info;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setHold_name(String hold_name) {
        this.hold_name = hold_name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setQr_code_pic(String qr_code_pic) {
        this.qr_code_pic = qr_code_pic;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }


    /**
     * Copies only id, name, address and card name, so card_no, account and the other strings stay
     * "", pay_type stays 0, and hold_name and collect_info stay null. In a fresh BankListBean only
     * bank_address starts as "", so the other three copied values arrive here as null unless they
     * were set on the source.
     */
    public BankData(BankListData.BankListBean listBean) {
        this.bank_id = listBean.getBank_id();
        this.bank_name = listBean.getBank_name();
        this.bank_address = listBean.getBank_address();
        this.card_name = listBean.getCard_name();
    }

    /**
     * Copies the twelve fields that the EvreRixData entry supplies, while bank_province,
     * bank_city, idCard, idcard, country and isBusiness keep their defaults.
     */
    public BankData(EvreRixData.BankListBean listBean) {
        this.bank_id = listBean.getBank_id();
        this.bank_name = listBean.getBank_name();
        this.bank_address = listBean.getBank_address();
        this.card_name = listBean.getCard_name();
        this.card_no = listBean.getCard_no();
        this.hold_name = listBean.getHold_name();
        this.collect_info = listBean.getCollect_info();
        this.pay_type = listBean.getPay_type();
        this.real_name = listBean.getReal_name();
        this.account = listBean.getAccount();
        this.qr_code_pic = listBean.getQr_code_pic();
        // Appending "" turns whatever getCountry_id returns into a String, so a returned 86 is
        // stored as "86".
        this.country_id = listBean.getCountry_id() + "";
    }
}
