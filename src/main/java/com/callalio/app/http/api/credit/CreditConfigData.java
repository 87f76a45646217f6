/*
 * Carries a credit configuration: amounts, fee and time as strings, two boolean flags, a month and
 * day limit pair, per-currency legal limits and a tag list. The digital and requested currency
 * codes are each kept as one comma-separated string. getCoins and getCurrencys split those strings
 * into lists on every call, so the raw strings stay the only stored form.
 */
package com.callalio.app.http.api.credit;

import java.util.Arrays;
import java.util.List;

/**
 * 获取信用卡支持的币种
 */
public class CreditConfigData {


    private String default_amount;
    private String digital_currencys;
    private String fee;
    /**
     * kyc and limit are primitives, so both read false when never set.
     */
    private boolean kyc;
    private boolean limit;
    private LimitsBean limits;
    private String requested_currencys;
    private String time;
    private List<LegalLimitBean> legal_limit;
    private List<String> need_tag;

    /**
     * Splits on plain commas with no trimming, so "BTC, ETH" yields "BTC" and " ETH". An empty
     * string yields a one-element list holding "", and a null field throws NullPointerException.
     * The list is fixed-size, so add or remove throws UnsupportedOperationException.
     */
    public List<String> getCoins(){
        return Arrays.asList(digital_currencys.split(","));
    }

    /**
     * Uses the same splitting rules as getCoins on requested_currencys; "USD,EUR," gives [USD,
     * EUR], because split drops trailing empty strings.
     */
    public List<String> getCurrencys(){
        return Arrays.asList(requested_currencys.split(","));
    }

    public String getDefault_amount() {
        return default_amount;
    }

    public String getDigital_currencys() {
        return digital_currencys;
    }

    public String getFee() {
        return fee;
    }

    public List<LegalLimitBean> getLegal_limit() {
        return legal_limit;
    }

    public LimitsBean getLimits() {
        return limits;
    }

    public List<String> getNeed_tag() {
        return need_tag;
    }

    public String getRequested_currencys() {
        return requested_currencys;
    }

    public String getTime() {
        return time;
    }

    public boolean isKyc() {
        return kyc;
    }

    public boolean isLimit() {
        return limit;
    }

    public void setDefault_amount(String default_amount) {
        this.default_amount = default_amount;
    }

    public void setDigital_currencys(String digital_currencys) {
        this.digital_currencys = digital_currencys;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setKyc(boolean kyc) {
        this.kyc = kyc;
    }

    public void setLegal_limit(List<LegalLimitBean> legal_limit) {
        this.legal_limit = legal_limit;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public void setLimits(LimitsBean limits) {
        this.limits = limits;
    }

    public void setNeed_tag(List<String> need_tag) {
        this.need_tag = need_tag;
    }

    public void setRequested_currencys(String requested_currencys) {
        this.requested_currencys = requested_currencys;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Month and day limits are kept as strings; nothing here parses or compares them.
     */
    public static class LimitsBean {

        private String month;
        private String day;

        public String getDay() {
            return day;
        }

        public String getMonth() {
            return month;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }

    /**
     * Holds one legal currency with its min and max amount as strings; nothing checks that min is
     * below max.
     */
    public static class LegalLimitBean {

        private String max_amount;
        private String min_amount;
        private String legal_currency;

        public String getLegal_currency() {
            return legal_currency;
        }

        public String getMax_amount() {
            return max_amount;
        }

        public String getMin_amount() {
            return min_amount;
        }

        public void setLegal_currency(String legal_currency) {
            this.legal_currency = legal_currency;
        }

        public void setMax_amount(String max_amount) {
            this.max_amount = max_amount;
        }

        public void setMin_amount(String min_amount) {
            this.min_amount = min_amount;
        }
    }
}
