/*
 * Carries a single payment method's details as plain fields with getters and setters, with no
 * logic beyond storage.
 */
package com.callalio.app.http.api.otc;

public class PayData { //支付信息
    /**
     * 支付方式
     */
    private int pay_type;
    /**
     * 姓名
     */
    private String real_name;
    /**
     * 支付方式：银行卡（卡号）支付宝/微信（账号）
     */
    private String account;
    /**
     * 绑定的银行id
     */
    private int bank_id;
    /**
     * 二维码图片地址
     */
    private String qr_code_pic;

    public String getAccount() {
        return account;
    }

    /**
     * bank_id is an int here, whereas BankListBean in EvreRixData holds its bank_id as a String,
     * so passing a value between the two needs a type conversion.
     */
    public int getBank_id() {
        return bank_id;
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

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBank_id(int bank_id) {
        this.bank_id = bank_id;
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
}
