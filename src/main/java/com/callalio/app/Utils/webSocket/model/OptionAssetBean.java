package com.callalio.app.Utils.webSocket.model;

import if_.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Asset snapshot: a total value plus one balance entry per currency.
 */
public class OptionAssetBean implements Serializable {

    @c_2("total_rmb_value")
    private String totalRmbValue;
    @c_2("balance_list")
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
     * Per-currency balance; most amounts are Strings, but the two margin fields are doubles.
     */
    public static class BalanceListDTO implements Serializable {

        @c_2("close_profit")
        private String closeProfit;
        @c_2("clear_currency")
        private String clearCurrency;
        @c_2("total")
        private String total;
        @c_2("rmb_value")
        private String rmbValue;
        @c_2("free")
        private String free;
        @c_2("frozen")
        private String frozen;
        /**
         * Being a primitive double, a missing key leaves 0.0 here instead of null, so an absent
         * value cannot be told apart from a real zero.
         */
        @c_2("maint_margin")
        private double maintMargin;
        @c_2("open_margin")
        private double openMargin;
        @c_2("position_profit")
        private String positionProfit;
        @c_2("frozen_margin")
        private String frozenMargin;
        @c_2("frozen_premium")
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
