/*
 * Gson maps a JSON response whose "list" key holds a single object, not an array. The outer object
 * owns one ListDTO, which carries summary strings and owns a List of AssetListDTO. Data flows one
 * way: from the JSON, through Gson's reflection, into the fields, and the getters then expose it.
 * The setters serve code that builds objects by hand. All three levels implement Serializable, so
 * the tree can go through Java object serialization.
 */
package com.callalio.app.http.api.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FinanceIndexData implements Serializable {
    /**
     * Despite its name, this field is one object. A JSON array under "list" makes Gson's parse
     * fail, and a missing key leaves the field null, so callers must check getList() before
     * reading from it.
     */
    @SerializedName("list")
    private ListDTO list;

    public ListDTO getList() {
        return list;
    }

    public void setList(ListDTO list) {
        this.list = list;
    }

    public static class ListDTO implements Serializable{
        /**
         * Every summary value is a String whatever the JSON sends, because Gson stores a JSON
         * number as its text. Arithmetic on these values needs explicit parsing.
         */
        @SerializedName("annualization")
        private String annualization;
        @SerializedName("asset_list")
        private List<AssetListDTO> assetList;
        @SerializedName("is_agree")
        private String isAgree;
        /**
         * The key is spelled "rist_rate" and must match the server's key character for character.
         * Changing the spelling on one side only leaves the field null.
         */
        @SerializedName("rist_rate")
        private String ristRate;
        @SerializedName("total_profit")
        private String totalProfit;
        @SerializedName("total_profit_usdt")
        private String totalProfitUsdt;
        @SerializedName("total_value")
        private String totalValue;
        @SerializedName("total_value_usdt")
        private String totalValueUsdt;

        public String getAnnualization() {
            return annualization;
        }

        /**
         * Returns the stored list itself, so edits by the caller change this object. It is null
         * when "asset_list" is absent.
         */
        public List<AssetListDTO> getAssetList() {
            return assetList;
        }

        public String getIsAgree() {
            return isAgree;
        }

        public String getRistRate() {
            return ristRate;
        }

        public String getTotalProfit() {
            return totalProfit;
        }

        public String getTotalProfitUsdt() {
            return totalProfitUsdt;
        }

        public String getTotalValue() {
            return totalValue;
        }

        public String getTotalValueUsdt() {
            return totalValueUsdt;
        }

        public void setAnnualization(String annualization) {
            this.annualization = annualization;
        }

        public void setAssetList(List<AssetListDTO> assetList) {
            this.assetList = assetList;
        }

        public void setIsAgree(String isAgree) {
            this.isAgree = isAgree;
        }

        public void setRistRate(String ristRate) {
            this.ristRate = ristRate;
        }

        public void setTotalProfit(String totalProfit) {
            this.totalProfit = totalProfit;
        }

        public void setTotalProfitUsdt(String totalProfitUsdt) {
            this.totalProfitUsdt = totalProfitUsdt;
        }

        public void setTotalValue(String totalValue) {
            this.totalValue = totalValue;
        }

        public void setTotalValueUsdt(String totalValueUsdt) {
            this.totalValueUsdt = totalValueUsdt;
        }

        /**
         * This is one element of asset_list. It must be Serializable, because serializing the
         * enclosing ListDTO also serializes each element.
         */
        public static class AssetListDTO implements Serializable{
            @SerializedName("annualization")
            private String annualization;
            @SerializedName("currency_mark")
            private String currencyMark;
            @SerializedName("is_shelve")
            private String isShelve;
            @SerializedName("profit_total")
            private String profitTotal;
            @SerializedName("profit_yesterday")
            private String profitYesterday;
            @SerializedName("rise_rate")
            private String riseRate;
            /**
             * This is kept as a string, so sorting by it compares text: "10" comes before "9"
             * unless callers parse it to a number first.
             */
            @SerializedName("sort")
            private String sort;
            /**
             * FinanceCurrencyData uses the same JSON key but types it as a Double, while here it
             * is a String. Code that reads both classes gets different types for this value.
             */
            @SerializedName("user_current_hold")
            private String userCurrentHold;

            public String getAnnualization() {
                return annualization;
            }

            public String getCurrencyMark() {
                return currencyMark;
            }

            public String getIsShelve() {
                return isShelve;
            }

            public String getProfitTotal() {
                return profitTotal;
            }

            public String getProfitYesterday() {
                return profitYesterday;
            }

            public String getRiseRate() {
                return riseRate;
            }

            public String getSort() {
                return sort;
            }

            public String getUserCurrentHold() {
                return userCurrentHold;
            }

            public void setAnnualization(String annualization) {
                this.annualization = annualization;
            }

            public void setCurrencyMark(String currencyMark) {
                this.currencyMark = currencyMark;
            }

            public void setIsShelve(String isShelve) {
                this.isShelve = isShelve;
            }

            public void setProfitTotal(String profitTotal) {
                this.profitTotal = profitTotal;
            }

            public void setProfitYesterday(String profitYesterday) {
                this.profitYesterday = profitYesterday;
            }

            public void setRiseRate(String riseRate) {
                this.riseRate = riseRate;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setUserCurrentHold(String userCurrentHold) {
                this.userCurrentHold = userCurrentHold;
            }
        }
    }
}
