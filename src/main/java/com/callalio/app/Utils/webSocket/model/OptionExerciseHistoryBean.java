package com.callalio.app.Utils.webSocket.model;

import if_.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * One page of exercise history; curPage and totalPage are boxed and can be null when absent.
 */
public class OptionExerciseHistoryBean implements Serializable {

    @c_2("cur_page")
    private Integer curPage;
    @c_2("total_page")
    private Integer totalPage;
    @c_2("list")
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
     * One settled position; the amounts and settleTime are kept as raw strings.
     */
    public static class ListDTO implements Serializable {

        /**
         * posiDirection is an Integer code taken as sent; no mapping of its values lives in this
         * class.
         */
        @c_2("posi_direction")
        private Integer posiDirection;
        @c_2("position")
        private String position;
        @c_2("index_price")
        private String indexPrice;
        @c_2("settlement")
        private String settlement;
        @c_2("instrument_id")
        private String instrumentId;
        @c_2("settle_time")
        private String settleTime;
        @c_2("settle_fee")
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
