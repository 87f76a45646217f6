/*
 * Holds one page of option trade history parsed from JSON by Gson: the page counters plus a list
 * of TradeListDTO trades. Each trade can be converted into an OptionOrderHistoryBean.OrderListDTO
 * through that class's constructor, which reads the getters here, so renaming or retyping a field
 * here must be matched there. The only logic is the price-type label, which uses LangManager
 * string resources.
 */
package com.callalio.app.Utils.webSocket.model;

import com.callalio.app.R;

import app.resource.LangManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionSuccessHistoryBean  implements Serializable {

    /**
     * Boxed page counters are null when absent, so a caller paging forward must check for null
     * before comparing curPage with totalPage.
     */
    @SerializedName("cur_page")
    private Integer curPage;
    @SerializedName("total_page")
    private Integer totalPage;
    @SerializedName("trade_list")
    private List<TradeListDTO> tradeList;

    public Integer getCurPage() {
        return curPage;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public List<TradeListDTO> getTradeList() {
        return tradeList;
    }

    public void setCurPage(Integer curPage) {
        this.curPage = curPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public void setTradeList(List<TradeListDTO> tradeList) {
        this.tradeList = tradeList;
    }

    /**
     * One executed trade: amounts stay as the server's text and codes stay as boxed integers.
     */
    public static class TradeListDTO implements Serializable{

        @SerializedName("close_profit")
        private String closeProfit;
        @SerializedName("order_price_type")
        private Integer orderPriceType;
        @SerializedName("instrument_id")
        private String instrumentId;
        /**
         * The order id is a Long here but a String in OrderListDTO, whose constructor converts it
         * by string concatenation.
         */
        @SerializedName("order_sys_id")
        private Long orderSysId;
        @SerializedName("fee")
        private String fee;
        /**
         * There is a single volume field, and when it is copied into an order row it fills both
         * the total and the traded volume.
         */
        @SerializedName("volume")
        private String volume;
        @SerializedName("price")
        private String price;
        @SerializedName("turnover")
        private String turnover;
        /**
         * tradeTime is text and becomes the insertTime of a converted order row.
         */
        @SerializedName("trade_time")
        private String tradeTime;
        /**
         * direction is copied unchanged into order rows, so both types share its codes.
         */
        @SerializedName("direction")
        private Integer direction;
        @SerializedName("instrument_name")
        private String instrumentName;
        /**
         * tradeType has no counterpart in OrderListDTO, so the conversion drops it.
         */
        @SerializedName("trade_type")
        private Integer tradeType;

        public String getCloseProfit() {
            return closeProfit;
        }

        public Integer getDirection() {
            return direction;
        }

        public String getFee() {
            return fee;
        }

        public String getInstrumentId() {
            return instrumentId;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public Integer getOrderPriceType() {
            return orderPriceType;
        }

        /**
         * Uses the same mapping as OrderListDTO.getOrderPriceTypeString, where 0 gives App_1202_A2
         * and any other value gives Web_0608_C1, so trade and order rows show matching labels. A
         * null orderPriceType throws NullPointerException on unboxing.
         */
        public String getOrderPriceTypeString(){
            if(orderPriceType == 0){
                return LangManager.getString2(R.string.App_1202_A2);
            }else {
                return LangManager.getString2(R.string.Web_0608_C1);
            }
        }

        public Long getOrderSysId() {
            return orderSysId;
        }

        public String getPrice() {
            return price;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public Integer getTradeType() {
            return tradeType;
        }

        public String getTurnover() {
            return turnover;
        }

        public String getVolume() {
            return volume;
        }

        public void setCloseProfit(String closeProfit) {
            this.closeProfit = closeProfit;
        }

        public void setDirection(Integer direction) {
            this.direction = direction;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public void setOrderPriceType(Integer orderPriceType) {
            this.orderPriceType = orderPriceType;
        }

        public void setOrderSysId(Long orderSysId) {
            this.orderSysId = orderSysId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public void setTradeType(Integer tradeType) {
            this.tradeType = tradeType;
        }

        public void setTurnover(String turnover) {
            this.turnover = turnover;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
    }
}
