/*
 * Gson maps a JSON response whose "list" key holds an array. Each element is a ListDTO of three
 * strings, and both levels implement Serializable.
 */
package com.callalio.app.http.api.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FinanceRewardHistoryData implements Serializable {
    @SerializedName("list")
    private List<ListDTO> list;

    /**
     * Returns the list itself, not a copy. It is null if the response lacks "list".
     */
    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO implements Serializable {
        /**
         * The value is stored as sent, and Gson turns a JSON number into its text. A missing key
         * leaves the field null, so callers must check before parsing the amount.
         */
        @SerializedName("profit_amount_usdt")
        private String profitAmountUsdt;
        @SerializedName("show_uid")
        private String showUid;
        @SerializedName("unit")
        private String unit;

        public String getProfitAmountUsdt() {
            return profitAmountUsdt;
        }

        public String getShowUid() {
            return showUid;
        }

        public String getUnit() {
            return unit;
        }

        public void setProfitAmountUsdt(String profitAmountUsdt) {
            this.profitAmountUsdt = profitAmountUsdt;
        }

        public void setShowUid(String showUid) {
            this.showUid = showUid;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
