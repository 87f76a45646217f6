/*
 * Holds a payee account and name, a payment id, a signature string and a status URL as received,
 * each with a getter and setter. The class neither computes nor checks the signature.
 */
package com.callalio.app.http.api.otc;

public class SignData {

    private String payee_account;
    private String payee_name;
    private String payment_id;
    private String sign;
    private String status_url;

    public String getPayee_account() {
        return payee_account;
    }

    public String getPayee_name() {
        return payee_name;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getSign() {
        return sign;
    }

    public String getStatus_url() {
        return status_url;
    }

    public void setPayee_account(String payee_account) {
        this.payee_account = payee_account;
    }

    public void setPayee_name(String payee_name) {
        this.payee_name = payee_name;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatus_url(String status_url) {
        this.status_url = status_url;
    }
}
