/*
 * Models an option asset response as a list of balance entries plus one total value string, mapped
 * from JSON keys by Gson's @SerializedName. Every amount stays a String, so no arithmetic or
 * formatting happens here and callers parse what they need. A key missing from the JSON leaves its
 * field null, and that includes the list itself.
 */
package com.callalio.app.http.api.option;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionAssetContent implements Serializable {
    /**
     * Each element is one BalanceListDTO; this is null when balance_list is absent, so callers
     * check before iterating.
     */
    @SerializedName("balance_list")
    private List<BalanceListDTO> balanceList;
    /**
     * Kept exactly as delivered; nothing here checks it against the rmb_value strings inside
     * balanceList.
     */
    @SerializedName("total_rmb_value")
    private String totalRmbValue;

    public List<BalanceListDTO> getBalanceList() {
        return balanceList;
    }

    public String getTotalRmbValue() {
        return totalRmbValue;
    }

    public void setBalanceList(List<BalanceListDTO> balanceList) {
        this.balanceList = balanceList;
    }

    public void setTotalRmbValue(String totalRmbValue) {
        this.totalRmbValue = totalRmbValue;
    }

    /**
     * Static nested class, so Gson can build entries without an enclosing OptionAssetContent
     * instance.
     */
    public static class BalanceListDTO implements Serializable {
        /**
         * Uses the same clear_currency key that OptionFinanceCurrencyListBean reads.
         */
        @SerializedName("clear_currency")
        private String clearCurrency;
        @SerializedName("close_profit")
        private String closeProfit;
        @SerializedName("free")
        private String free;
        @SerializedName("frozen")
        private String frozen;
        @SerializedName("frozen_premium")
        private String frozenPremium;
        @SerializedName("maint_margin")
        private String maintMargin;
        @SerializedName("open_margin")
        private String openMargin;
        @SerializedName("position_profit")
        private String positionProfit;
        /**
         * Each entry keeps its own rmb_value string; the outer totalRmbValue is stored separately
         * and never recomputed from these.
         */
        @SerializedName("rmb_value")
        private String rmbValue;
        @SerializedName("total")
        private String total;

        public String getClearCurrency() {
            return clearCurrency;
        }

        public String getCloseProfit() {
            return closeProfit;
        }

        public String getFree() {
            return free;
        }

        public String getFrozen() {
            return frozen;
        }

        public String getFrozenPremium() {
            return frozenPremium;
        }

        public String getMaintMargin() {
            return maintMargin;
        }

        public String getOpenMargin() {
            return openMargin;
        }

        public String getPositionProfit() {
            return positionProfit;
        }

        public String getRmbValue() {
            return rmbValue;
        }

        public String getTotal() {
            return total;
        }

        public void setClearCurrency(String clearCurrency) {
            this.clearCurrency = clearCurrency;
        }

        public void setCloseProfit(String closeProfit) {
            this.closeProfit = closeProfit;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public void setFrozen(String frozen) {
            this.frozen = frozen;
        }

        public void setFrozenPremium(String frozenPremium) {
            this.frozenPremium = frozenPremium;
        }

        public void setMaintMargin(String maintMargin) {
            this.maintMargin = maintMargin;
        }

        public void setOpenMargin(String openMargin) {
            this.openMargin = openMargin;
        }

        public void setPositionProfit(String positionProfit) {
            this.positionProfit = positionProfit;
        }

        public void setRmbValue(String rmbValue) {
            this.rmbValue = rmbValue;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
