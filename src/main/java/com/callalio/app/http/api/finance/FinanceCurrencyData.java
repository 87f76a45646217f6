/*
 * Gson maps a JSON response whose "list" key holds an array into a three-level tree. The outer
 * object owns a List of ListDTO, and each ListDTO owns its own List of TimeAddRateListDTO. Gson
 * fills the fields by reflection through the @SerializedName keys, so the setters are needed only
 * by code that builds or edits the tree by hand. Every level implements Serializable, so the whole
 * tree can go through Java object serialization.
 */
package com.callalio.app.http.api.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FinanceCurrencyData implements Serializable {
    /**
     * Gson leaves this null when the response has no "list" key or sends JSON null, so callers
     * must check before iterating. A JSON object here instead of an array makes the parse fail.
     */
    @SerializedName("list")
    private List<ListDTO> list;

    /**
     * Returns the stored list itself, not a copy, so any change the caller makes also changes this
     * object.
     */
    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * This is one element of the array. It must stay Serializable, because Java serialization of
     * the outer object throws NotSerializableException on any element that is not.
     */
    public static class ListDTO implements Serializable {
        /**
         * Most values at this level are kept as strings, so Gson accepts a JSON string or a JSON
         * number and stores the number as its text. Callers must parse the value before comparing
         * it or doing arithmetic.
         */
        @SerializedName("annualization")
        private String annualization;
        @SerializedName("currency_id")
        private String currencyId;
        @SerializedName("currency_logo")
        private String currencyLogo;
        @SerializedName("currency_mark")
        private String currencyMark;
        @SerializedName("financial_account_balance")
        private String financialAccountBalance;
        @SerializedName("min_value")
        private String minValue;
        @SerializedName("otc_valid")
        private String otcValid;
        @SerializedName("rest_quota")
        private String restQuota;
        @SerializedName("spot_valid")
        private String spotValid;
        /**
         * Unlike the snake_case keys around it, this key is camelCase. Gson matches the annotation
         * text exactly, so a change of case on either side leaves the field null.
         */
        @SerializedName("timeAddRateList")
        private List<TimeAddRateListDTO> timeAddRateList;
        /**
         * This is the only numeric field at this level. It is a boxed Double, so a missing key
         * stays null rather than 0.0. A quoted numeric string is parsed, but a non-numeric one
         * makes the whole parse fail.
         */
        @SerializedName("user_current_hold")
        private Double userCurrentHold;

        public String getAnnualization() {
            return annualization;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public String getCurrencyLogo() {
            return currencyLogo;
        }

        public String getCurrencyMark() {
            return currencyMark;
        }

        public String getFinancialAccountBalance() {
            return financialAccountBalance;
        }

        public String getMinValue() {
            return minValue;
        }

        public String getOtcValid() {
            return otcValid;
        }

        public String getRestQuota() {
            return restQuota;
        }

        public String getSpotValid() {
            return spotValid;
        }

        public Double getUserCurrentHold() {
            return userCurrentHold;
        }

        public List<TimeAddRateListDTO> getTimeAddRateList() {
            return timeAddRateList;
        }

        public void setAnnualization(String annualization) {
            this.annualization = annualization;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public void setCurrencyLogo(String currencyLogo) {
            this.currencyLogo = currencyLogo;
        }

        public void setCurrencyMark(String currencyMark) {
            this.currencyMark = currencyMark;
        }

        public void setFinancialAccountBalance(String financialAccountBalance) {
            this.financialAccountBalance = financialAccountBalance;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public void setOtcValid(String otcValid) {
            this.otcValid = otcValid;
        }

        public void setRestQuota(String restQuota) {
            this.restQuota = restQuota;
        }

        public void setSpotValid(String spotValid) {
            this.spotValid = spotValid;
        }

        public void setUserCurrentHold(Double userCurrentHold) {
            this.userCurrentHold = userCurrentHold;
        }

        public void setTimeAddRateList(List<TimeAddRateListDTO> timeAddRateList) {
            this.timeAddRateList = timeAddRateList;
        }

        /**
         * This is the element type of timeAddRateList. It repeats currency_id, and nothing here
         * checks that it matches the enclosing ListDTO's currencyId. day_start and day_end are
         * plain strings, so any order or range between them is left to callers.
         */
        public static class TimeAddRateListDTO implements Serializable{
            @SerializedName("all_in_rate")
            private String allInRate;
            @SerializedName("currency_id")
            private String currencyId;
            @SerializedName("day_end")
            private String dayEnd;
            @SerializedName("day_start")
            private String dayStart;

            public String getAllInRate() {
                return allInRate;
            }

            public String getCurrencyId() {
                return currencyId;
            }

            public String getDayEnd() {
                return dayEnd;
            }

            public String getDayStart() {
                return dayStart;
            }

            public void setAllInRate(String allInRate) {
                this.allInRate = allInRate;
            }

            public void setCurrencyId(String currencyId) {
                this.currencyId = currencyId;
            }

            public void setDayEnd(String dayEnd) {
                this.dayEnd = dayEnd;
            }

            public void setDayStart(String dayStart) {
                this.dayStart = dayStart;
            }
        }
    }
}
