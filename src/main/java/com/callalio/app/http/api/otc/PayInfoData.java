/*
 * Holds what a payment step shows: a deposit address, the digital and fiat amounts with their
 * currencies, and a url. All are raw strings, with no parsing or validation.
 */
package com.callalio.app.http.api.otc;

public class PayInfoData {


    //1支付地址
    private String deposit_address;
    //2支付币种数量
    private String  digital_currency_num;
    //3 法币数量
    private String fiat_amount;
    //4 法币
    private String fiat_currency;
    private String url;
    //6数字货币
    private String digital_currency;

    public String getDeposit_address() {
        return deposit_address;
    }

    public String getDigital_currency() {
        return digital_currency;
    }

    /**
     * Returns the amount text unchanged, so a caller that parses it must handle null or
     * non-numeric values itself.
     */
    public String getDigital_currency_num() {
        return digital_currency_num;
    }

    public String getFiat_amount() {
        return fiat_amount;
    }

    public String getFiat_currency() {
        return fiat_currency;
    }

    public String getUrl() {
        return url;
    }

    public void setDeposit_address(String deposit_address) {
        this.deposit_address = deposit_address;
    }

    public void setDigital_currency(String digital_currency) {
        this.digital_currency = digital_currency;
    }

    public void setDigital_currency_num(String digital_currency_num) {
        this.digital_currency_num = digital_currency_num;
    }

    public void setFiat_amount(String fiat_amount) {
        this.fiat_amount = fiat_amount;
    }

    public void setFiat_currency(String fiat_currency) {
        this.fiat_currency = fiat_currency;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
