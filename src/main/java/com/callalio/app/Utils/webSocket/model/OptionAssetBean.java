/*
 * Maps a Gson response holding a total value string and a list of balance rows. Gson fills each
 * BalanceListDTO row key by key from its @SerializedName names. Most amounts stay strings, but the
 * two margin fields are parsed into doubles during deserialization. Nothing here sums the rows or
 * checks that totalRmbValue matches them.
 */
package com.callalio.app.Utils.webSocket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionAssetBean implements Serializable {

    @SerializedName("total_rmb_value")
    private String totalRmbValue;
    /**
     * Null, not empty, when the key is missing or null in the JSON.
     */
    @SerializedName("balance_list")
    private List<BalanceListDTO> balanceList;

    public String getTotalRmbValue() {
        return totalRmbValue;
    }

    public void setTotalRmbValue(String totalRmbValue) {
        this.totalRmbValue = totalRmbValue;
    }

    public List<BalanceListDTO> getBalanceList() {
        return balanceList;
    }

    public void setBalanceList(List<BalanceListDTO> balanceList) {
        this.balanceList = balanceList;
    }

    /**
     * Apart from the two double fields, every member is a reference type that Gson leaves null
     * when its key is absent.
     */
    public static class BalanceListDTO implements Serializable {

        @SerializedName("close_profit")
        private String closeProfit;
        @SerializedName("clear_currency")
        private String clearCurrency;
        @SerializedName("total")
        private String total;
        @SerializedName("rmb_value")
        private String rmbValue;
        @SerializedName("free")
        private String free;
        @SerializedName("frozen")
        private String frozen;
        /**
         * Unlike the string fields, this is a primitive double. A missing key leaves 0.0, so zero
         * cannot be told apart from an absent value. A value Gson cannot read as a number, such as
         * "abc", fails the whole parse with JsonSyntaxException.
         */
        @SerializedName("maint_margin")
        private double maintMargin;
        /**
         * Same rules as maintMargin. Digits beyond double precision are rounded when parsed, so
         * 0.12345678901234567890 loses its tail.
         */
        @SerializedName("open_margin")
        private double openMargin;
        /**
         * positionProfit, frozenMargin and frozenPremium go back to string storage and are
         * returned exactly as received.
         */
        @SerializedName("position_profit")
        private String positionProfit;
        @SerializedName("frozen_margin")
        private String frozenMargin;
        @SerializedName("frozen_premium")
        private String frozenPremium;

        public String getCloseProfit() {
            return closeProfit;
        }

        public void setCloseProfit(String closeProfit) {
            this.closeProfit = closeProfit;
        }

        public String getClearCurrency() {
            return clearCurrency;
        }

        public void setClearCurrency(String clearCurrency) {
            this.clearCurrency = clearCurrency;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getRmbValue() {
            return rmbValue;
        }

        public void setRmbValue(String rmbValue) {
            this.rmbValue = rmbValue;
        }

        public String getFree() {
            return free;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public String getFrozen() {
            return frozen;
        }

        public void setFrozen(String frozen) {
            this.frozen = frozen;
        }

        public double getMaintMargin() {
            return maintMargin;
        }

        public void setMaintMargin(double maintMargin) {
            this.maintMargin = maintMargin;
        }

        public double getOpenMargin() {
            return openMargin;
        }

        public void setOpenMargin(double openMargin) {
            this.openMargin = openMargin;
        }

        public String getPositionProfit() {
            return positionProfit;
        }

        public void setPositionProfit(String positionProfit) {
            this.positionProfit = positionProfit;
        }

        public String getFrozenMargin() {
            return frozenMargin;
        }

        public void setFrozenMargin(String frozenMargin) {
            this.frozenMargin = frozenMargin;
        }

        public String getFrozenPremium() {
            return frozenPremium;
        }

        public void setFrozenPremium(String frozenPremium) {
            this.frozenPremium = frozenPremium;
        }
    }
}
