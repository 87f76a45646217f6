/*
 * Holds twelve string fields describing a payment. Of these, return_code alone is reachable
 * through a getter and setter, and it stays null until setReturn_code runs.
 */
package com.callalio.app.http.api.otc;

public class EpayData {
    private String forced_payee_account;
    private String order_num;
    private String payer_account;
    private String payment_amount;
    private String payment_id;
    private String payment_units;
    private String return_code;
    private String return_msg;
    private String status;
    private String timestampgmt;
    private String v2_hash;
    private String v2_hash2;

    public String getReturn_code() {
        return this.return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }
}
