/*
 * Holds a quote: quote, wallet and user ids, a validity string, a min/max limit, the fiat side
 * with base and total amounts, the digital side with amount and currency, and the supported
 * currency lists. The class and its three nested beans implement Serializable. Only the fiat total
 * is turned into a number, through getTotalAmountValue, which hands the parsing to
 * DigitalAmountFormatter.
 */
package com.callalio.app.http.api.credit;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;
import java.util.List;

/**
 *  信用卡获取报价
 */
public class QuoteData implements Serializable {


    private String quote_id;
    private String wallet_id;
    private String user_id;
    /**
     * valid_until is kept as raw text; nothing here parses it or compares it with the current
     * time.
     */
    private String valid_until;
    /**
     * This LegalLimitBean is QuoteData's own nested class, separate from
     * CreditConfigData.LegalLimitBean, and it has no currency field.
     */
    private LegalLimitBean legal_limit;
    private FiatMoneyBean fiat_money;
    private DigitalMoneyBean digital_money;
    private List<String> supported_fiat_currencies;
    private List<String> supported_digital_currencies;

    public DigitalMoneyBean getDigital_money() {
        return digital_money;
    }

    public FiatMoneyBean getFiat_money() {
        return fiat_money;
    }

    public LegalLimitBean getLegal_limit() {
        return legal_limit;
    }

    public String getQuote_id() {
        return quote_id;
    }

    public List<String> getSupported_digital_currencies() {
        return supported_digital_currencies;
    }

    public List<String> getSupported_fiat_currencies() {
        return supported_fiat_currencies;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getValid_until() {
        return valid_until;
    }

    public String getWallet_id() {
        return wallet_id;
    }

    public void setDigital_money(DigitalMoneyBean digital_money) {
        this.digital_money = digital_money;
    }

    public void setFiat_money(FiatMoneyBean fiat_money) {
        this.fiat_money = fiat_money;
    }

    public void setLegal_limit(LegalLimitBean legal_limit) {
        this.legal_limit = legal_limit;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }

    public void setSupported_digital_currencies(List<String> supported_digital_currencies) {
        this.supported_digital_currencies = supported_digital_currencies;
    }

    public void setSupported_fiat_currencies(List<String> supported_fiat_currencies) {
        this.supported_fiat_currencies = supported_fiat_currencies;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setValid_until(String valid_until) {
        this.valid_until = valid_until;
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }

    public static class LegalLimitBean implements Serializable {

        private String max_amount;
        private String min_amount;

        public String getMax_amount() {
            return max_amount;
        }

        public String getMin_amount() {
            return min_amount;
        }

        public void setMax_amount(String max_amount) {
            this.max_amount = max_amount;
        }

        public void setMin_amount(String min_amount) {
            this.min_amount = min_amount;
        }
    }

    /**
     * base_amount and total_amount are separate strings; nothing here checks how they relate.
     */
    public static class FiatMoneyBean implements Serializable {

        private String total_amount;
        private String base_amount;
        private String currency;

        public String getBase_amount() {
            return base_amount;
        }

        public String getCurrency() {
            return currency;
        }

        /**
         * Parses total_amount again on every call through DigitalAmountFormatter.parseDecimal. How
         * null or malformed text is handled is decided there, not here.
         */
        public double getTotalAmountValue() {
            return DigitalAmountFormatter.parseDecimal(total_amount);
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setBase_amount(String base_amount) {
            this.base_amount = base_amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }
    }

    /**
     * The amount stays a raw string with no numeric accessor, unlike the fiat total.
     */
    public static class DigitalMoneyBean implements Serializable {

        private String amount;
        private String currency;

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}
