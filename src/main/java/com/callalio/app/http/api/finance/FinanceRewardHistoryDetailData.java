/*
 * Gson maps a JSON response whose "list" key holds an array into ListDTO objects, each a flat
 * record of five strings. The outer object owns the list, and both levels implement Serializable,
 * so the list can go through Java object serialization.
 */
package com.callalio.app.http.api.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FinanceRewardHistoryDetailData implements Serializable {
    @SerializedName("list")
    private List<ListDTO> list;

    /**
     * Returns the stored list itself, not a copy. It is null when the key is missing.
     */
    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO implements Serializable {
        /**
         * The time is kept as the raw string sent, so no format is parsed or checked here. Sorting
         * by this field compares text, not time.
         */
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("currency_id")
        private String currencyId;
        @SerializedName("currency_mark")
        private String currencyMark;
        /**
         * Amounts are text: a JSON number is stored as its string. Parsing for arithmetic is left
         * to callers, who must also handle null when the key is missing.
         */
        @SerializedName("profit_amount")
        private String profitAmount;
        @SerializedName("profit_contributor")
        private String profitContributor;

        public String getCreateTime() {
            return createTime;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public String getCurrencyMark() {
            return currencyMark;
        }

        public String getProfitAmount() {
            return profitAmount;
        }

        public String getProfitContributor() {
            return profitContributor;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public void setCurrencyMark(String currencyMark) {
            this.currencyMark = currencyMark;
        }

        public void setProfitAmount(String profitAmount) {
            this.profitAmount = profitAmount;
        }

        public void setProfitContributor(String profitContributor) {
            this.profitContributor = profitContributor;
        }
    }
}
