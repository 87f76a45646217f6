package com.callalio.app.http.api.option;

import json.JsonName;

import java.io.Serializable;
import java.util.List;

public class OptionAssetContent implements Serializable {
    @JsonName("balance_list")
    private List<BalanceListDTO> balanceList;
    /**
     * Kept as a String, as the server sends it, so no precision is lost in parsing; callers format
     * it themselves.
     */
    @JsonName("total_rmb_value")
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
     * Balance for one clearing currency. Every amount is a String, so callers must parse it before
     * doing any arithmetic.
     */
    public static class BalanceListDTO implements Serializable {
        @JsonName("clear_currency")
        private String clearCurrency;
        @JsonName("close_profit")
        private String closeProfit;
        @JsonName("free")
        private String free;
        @JsonName("frozen")
        private String frozen;
        @JsonName("frozen_premium")
        private String frozenPremium;
        @JsonName("maint_margin")
        private String maintMargin;
        @JsonName("open_margin")
        private String openMargin;
        @JsonName("position_profit")
        private String positionProfit;
        @JsonName("rmb_value")
        private String rmbValue;
        @JsonName("total")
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
