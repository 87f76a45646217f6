/*
 * Describes one Gson-mapped page of history records: curPage and totalPage give the paging
 * position, and list holds the rows as ListDTO objects. Page numbers are boxed Integers, so an
 * absent key leaves null, and unboxing that null to int throws NullPointerException. Each row
 * keeps its amounts and times as strings exactly as received, except for the integer posiDirection
 * code.
 */
package com.callalio.app.Utils.webSocket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionExerciseHistoryBean implements Serializable {

    @SerializedName("cur_page")
    private Integer curPage;
    @SerializedName("total_page")
    private Integer totalPage;
    /**
     * Holds only the rows for the current page; null rather than empty when the key is missing.
     */
    @SerializedName("list")
    private List<ListDTO> list;

    public Integer getCurPage() {
        return curPage;
    }

    public void setCurPage(Integer curPage) {
        this.curPage = curPage;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * Gson fills one row per JSON object in the list array and ignores keys that have no matching
     * annotated field.
     */
    public static class ListDTO implements Serializable {

        /**
         * A boxed Integer code whose values are not defined here. A JSON number with a fraction
         * such as 1.5, or one outside the int range, fails deserialization.
         */
        @SerializedName("posi_direction")
        private Integer posiDirection;
        @SerializedName("position")
        private String position;
        @SerializedName("index_price")
        private String indexPrice;
        @SerializedName("settlement")
        private String settlement;
        @SerializedName("instrument_id")
        private String instrumentId;
        /**
         * settleTime is a string, not a number, so sorting rows by it compares text.
         */
        @SerializedName("settle_time")
        private String settleTime;
        @SerializedName("settle_fee")
        private String settleFee;

        public Integer getPosiDirection() {
            return posiDirection;
        }

        public void setPosiDirection(Integer posiDirection) {
            this.posiDirection = posiDirection;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getIndexPrice() {
            return indexPrice;
        }

        public void setIndexPrice(String indexPrice) {
            this.indexPrice = indexPrice;
        }

        public String getSettlement() {
            return settlement;
        }

        public void setSettlement(String settlement) {
            this.settlement = settlement;
        }

        public String getInstrumentId() {
            return instrumentId;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        public String getSettleTime() {
            return settleTime;
        }

        public void setSettleTime(String settleTime) {
            this.settleTime = settleTime;
        }

        public String getSettleFee() {
            return settleFee;
        }

        public void setSettleFee(String settleFee) {
            this.settleFee = settleFee;
        }
    }
}
