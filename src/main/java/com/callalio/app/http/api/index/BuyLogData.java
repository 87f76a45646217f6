/*
 * Holds a list of ListBean rows, each pairing a digital amount and currency with a fiat amount and
 * currency, plus platform and type strings.
 */
package com.callalio.app.http.api.index;

import java.util.List;

public class BuyLogData {

    /**
     * Stays null, not empty, when the reply has no list key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Amounts are kept as strings, so any arithmetic needs parsing first, and a missing key
         * leaves the value null rather than zero.
         */
        private String digital_amount;
        private String digital_currency;
        private String fiat_amount;
        private String fiat_currency;
        private String platform;
        private String type;
        private List<BuyLogData> list;

        public String getDigital_amount() {
            return digital_amount;
        }

        public String getDigital_currency() {
            return digital_currency;
        }

        public String getFiat_amount() {
            return fiat_amount;
        }

        public String getFiat_currency() {
            return fiat_currency;
        }

        public String getPlatform() {
            return platform;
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

        public void setFiat_amount(String fiat_amount) {
            this.fiat_amount = fiat_amount;
        }

        public void setFiat_currency(String fiat_currency) {
            this.fiat_currency = fiat_currency;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
