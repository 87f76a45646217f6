/*
 * Models one page of finance records: a list of FinanceListDTO entries plus the current and total
 * page numbers. hasMore compares those two numbers so a caller can decide whether to request
 * another page, and the page fields are the only values this class interprets. Each record keeps
 * its amounts and time as Strings and its type as a nullable Integer, all mapped by Gson from the
 * JSON keys shown.
 */
package com.callalio.app.http.api.option;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionFinanceListBean implements Serializable {
    /**
     * Held as a String while totalPage is an Integer, which is why hasMore must parse it before
     * comparing.
     */
    @SerializedName("cur_page")
    private String curPage;
    @SerializedName("total_page")
    private Integer totalPage;
    /**
     * Null when finance_list is absent; a null list and an empty list are different cases for
     * callers.
     */
    @SerializedName("finance_list")
    private List<FinanceListDTO> financeList;

    public String getCurPage() {
        return curPage;
    }

    public List<FinanceListDTO> getFinanceList() {
        return financeList;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    /**
     * Compares the pages as numbers: more pages exist only while curPage is below totalPage. A
     * missing or non-numeric page field reports no more pages.
     */
    public boolean hasMore() {
        if (curPage == null || totalPage == null) {
            return false;
        }
        try {
            // Example: curPage " 2 " with totalPage 5 trims to 2 < 5 and returns true, while
            // curPage "5" with totalPage 5 returns false, so paging stops on the last page.
            // Unboxing totalPage here cannot fail because null was rejected above.
            return Integer.parseInt(curPage.trim()) < totalPage;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public void setFinanceList(List<FinanceListDTO> financeList) {
        this.financeList = financeList;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Static nested class, so Gson can create records without an enclosing page object.
     */
    public static class FinanceListDTO implements Serializable {
        /**
         * Boxed Integer, so an absent finance_type leaves null rather than 0, and unboxing it into
         * an int would then throw.
         */
        @SerializedName("finance_type")
        private Integer financeType;
        @SerializedName("available_change")
        private String availableChange;
        @SerializedName("balance_after")
        private String balanceAfter;
        @SerializedName("balance_change")
        private String balanceChange;
        @SerializedName("available_after")
        private String availableAfter;
        @SerializedName("change_amount")
        private String changeAmount;
        @SerializedName("currency")
        private String currency;
        @SerializedName("instrument_id")
        private String instrumentId;
        @SerializedName("insert_time")
        private String insertTime;

        public String getAvailableAfter() {
            return availableAfter;
        }

        public String getAvailableChange() {
            return availableChange;
        }

        public String getBalanceAfter() {
            return balanceAfter;
        }

        public String getBalanceChange() {
            return balanceChange;
        }

        public String getChangeAmount() {
            return changeAmount;
        }

        public String getCurrency() {
            return currency;
        }

        public Integer getFinanceType() {
            return financeType;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public String getInstrumentId() {
            return instrumentId;
        }

        public void setAvailableAfter(String availableAfter) {
            this.availableAfter = availableAfter;
        }

        public void setAvailableChange(String availableChange) {
            this.availableChange = availableChange;
        }

        public void setBalanceAfter(String balanceAfter) {
            this.balanceAfter = balanceAfter;
        }

        public void setBalanceChange(String balanceChange) {
            this.balanceChange = balanceChange;
        }

        public void setChangeAmount(String changeAmount) {
            this.changeAmount = changeAmount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setFinanceType(Integer financeType) {
            this.financeType = financeType;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }
    }
}
