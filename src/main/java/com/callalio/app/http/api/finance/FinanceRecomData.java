/*
 * Gson maps a JSON response whose "list" key holds an array. The outer object owns a List of
 * ListDTO, and each ListDTO is a flat record of five strings. Both levels implement Serializable
 * for Java object serialization.
 */
package com.callalio.app.http.api.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FinanceRecomData implements Serializable {
    /**
     * This is null if the key is absent. The getter returns this list itself, not a copy.
     */
    @SerializedName("list")
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * Each element must be Serializable, so that serializing the outer object does not fail on the
     * list's contents.
     */
    public static class ListDTO implements Serializable {
        /**
         * All five values are kept as the strings sent. Gson stores a JSON number as its text, so
         * amounts must be parsed before comparison or arithmetic.
         */
        @SerializedName("annualization")
        private String annualization;
        @SerializedName("currency_mark")
        private String currencyMark;
        @SerializedName("min_unit")
        private String minUnit;
        @SerializedName("rest_quota")
        private String restQuota;
        @SerializedName("total_interest")
        private String totalInterest;

        public String getAnnualization() {
            return annualization;
        }

        public String getCurrencyMark() {
            return currencyMark;
        }

        public String getMinUnit() {
            return minUnit;
        }

        public String getRestQuota() {
            return restQuota;
        }

        public String getTotalInterest() {
            return totalInterest;
        }

        public void setAnnualization(String annualization) {
            this.annualization = annualization;
        }

        public void setCurrencyMark(String currencyMark) {
            this.currencyMark = currencyMark;
        }

        public void setMinUnit(String minUnit) {
            this.minUnit = minUnit;
        }

        public void setRestQuota(String restQuota) {
            this.restQuota = restQuota;
        }

        public void setTotalInterest(String totalInterest) {
            this.totalInterest = totalInterest;
        }
    }
}
