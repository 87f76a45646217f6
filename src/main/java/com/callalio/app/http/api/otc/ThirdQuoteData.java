/*
 * Holds one third-party quote: channel type and logo, digital and fiat amounts with their
 * currencies, an error code and message, and the payment method and quote ids. Each amount has two
 * fallback accessors: one returns a dash for display and the other "0" for numeric use when the
 * amount is empty.
 */
package com.callalio.app.http.api.otc;

import android.text.TextUtils;

public class ThirdQuoteData {

    private String type;
    private String logo = "";
    private String digital_amount;
    private String fiat_amount;
    private int err_code;
    private String err_msg;
    private String payment_method_id;
    /**
     * logo and quote_id start as "", so their getters return "" rather than null unless a setter
     * stored null.
     */
    private String quote_id = "";
    private String fiat_currency;
    private String digital_currency;

    /**
     * TextUtils.isEmpty is true for both null and "", so either gives the placeholder dash, while
     * "12.5" comes back unchanged.
     */
    public String getDigitalAmount() {
        if (TextUtils.isEmpty(digital_amount)) {
            return "——";
        }
        return digital_amount;
    }

    /**
     * Same test as getDigitalAmount, but substitutes "0" so the result can be parsed as a number.
     * getDigital_amount returns the raw field, which may be null.
     */
    public String getDigitalAmountV() {
        if (TextUtils.isEmpty(digital_amount)) {
            return "0";
        }
        return digital_amount;
    }

    public String getDigital_amount() {
        return digital_amount;
    }

    public String getDigital_currency() {
        return digital_currency;
    }

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public String getFiatAmount() {
        if (TextUtils.isEmpty(fiat_amount)) {
            return "——";
        }
        return fiat_amount;
    }

    /**
     * The fiat counterpart of getDigitalAmountV: null or "" gives "0", and anything else, even
     * "abc", is returned unchanged.
     */
    public String getFiatAmountV() {
        if (TextUtils.isEmpty(fiat_amount)) {
            return "0";
        }
        return fiat_amount;
    }

    public String getFiat_amount() {
        return fiat_amount;
    }

    public String getFiat_currency() {
        return fiat_currency;
    }

    public String getLogo() {
        return logo;
    }

    public String getPayment_method_id() {
        return payment_method_id;
    }

    public String getQuote_id() {
        return quote_id;
    }

    public String getType() {
        return type;
    }

    public void setDigital_amount(String digital_amount) {
        this.digital_amount = digital_amount;
    }

    public void setDigital_currency(String digital_currency) {
        this.digital_currency = digital_currency;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setFiat_amount(String fiat_amount) {
        this.fiat_amount = fiat_amount;
    }

    public void setFiat_currency(String fiat_currency) {
        this.fiat_currency = fiat_currency;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPayment_method_id(String payment_method_id) {
        this.payment_method_id = payment_method_id;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
