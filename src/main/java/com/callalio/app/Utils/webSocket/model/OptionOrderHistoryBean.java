/*
 * Holds one page of option order history as parsed from JSON by Gson: the page counters and a list
 * of OrderListDTO rows keyed by the names in @SerializedName. Rows can also be built from an
 * OptionSuccessHistoryBean.TradeListDTO, so trade records can be displayed through the same
 * order-row type. The two label getters turn the numeric price-type and status codes into
 * localized text through LangManager. They read the boxed fields directly, so those fields must be
 * set before either getter is called.
 */
package com.callalio.app.Utils.webSocket.model;

import com.callalio.app.R;

import app.resource.LangManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionOrderHistoryBean implements Serializable {

    /**
     * Boxed Integer page counters stay null when the JSON omits them, so callers cannot rely on a
     * 0 default.
     */
    @SerializedName("cur_page")
    private Integer curPage;
    @SerializedName("total_page")
    private Integer totalPage;
    @SerializedName("order_list")
    private List<OrderListDTO> orderList;

    public Integer getCurPage() {
        return curPage;
    }

    public List<OrderListDTO> getOrderList() {
        return orderList;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setCurPage(Integer curPage) {
        this.curPage = curPage;
    }

    public void setOrderList(List<OrderListDTO> orderList) {
        this.orderList = orderList;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * One order row: numeric amounts are kept as the server's text, while direction, price type
     * and status are integer codes.
     */
    public static class OrderListDTO implements Serializable{

        @SerializedName("order_sys_id")
        private String orderSysId;
        @SerializedName("instrument_id")
        private String instrumentId;
        @SerializedName("instrument_name")
        private String instrumentName;
        @SerializedName("insert_time")
        private String insertTime;
        @SerializedName("direction")
        private Integer direction;
        @SerializedName("order_price_type")
        private Integer orderPriceType;
        @SerializedName("limit_price")
        private String limitPrice;
        @SerializedName("volume_total_original")
        private String volumeTotalOriginal;
        @SerializedName("volume_traded")
        private String volumeTraded;
        @SerializedName("turnover")
        private String turnover;
        @SerializedName("order_status")
        private Integer orderStatus;
        @SerializedName("avg_price")
        private String avgPrice;
        @SerializedName("fee")
        private String fee;
        @SerializedName("close_profit")
        private String closeProfit;
        @SerializedName("order_source")
        private String orderSource;



        /**
         * Copies a trade into an order row. The trade time becomes the insert time, the trade
         * price becomes the average price, and the single trade volume fills both the original and
         * the traded volume, so the row reads as fully traded. limitPrice and orderSource are not
         * set and stay null. The Long id is turned into text by concatenation, so a null id
         * becomes the string "null" rather than null, and a null dto throws NullPointerException
         * at the first read. Gson finds no no-argument constructor, so it does not run this
         * constructor when it parses JSON.
         */
        public OrderListDTO(OptionSuccessHistoryBean.TradeListDTO dto) {
          this.orderSysId =  dto.getOrderSysId()+"";
            this.instrumentId =  dto.getInstrumentId();
            this.insertTime =  dto.getTradeTime();
            this.direction =  dto.getDirection();
            this.orderPriceType =  dto.getOrderPriceType();
            this.volumeTotalOriginal = dto.getVolume();
            this.volumeTraded =  dto.getVolume();
            this.turnover =  dto.getTurnover();
            // a trade is shown as a fully filled order
            this.orderStatus =  2;
            this.closeProfit =  dto.getCloseProfit();
            this.instrumentName =  dto.getInstrumentName();
            this.avgPrice =  dto.getPrice();
            this.fee =  dto.getFee();

        }

        public String getAvgPrice() {
            return avgPrice;
        }

        public String getCloseProfit() {
            return closeProfit;
        }

        public Integer getDirection() {
            return direction;
        }

        public String getFee() {
            return fee;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public String getInstrumentId() {
            return instrumentId;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public String getLimitPrice() {
            return limitPrice;
        }

        public Integer getOrderPriceType() {
            return orderPriceType;
        }

        /**
         * Value 0 selects resource App_1202_A2 and every other code selects Web_0608_C1. A null
         * orderPriceType is unboxed for the comparison and throws NullPointerException, so it must
         * be set first.
         */
        public String getOrderPriceTypeString(){
            if(orderPriceType == 0){
               return LangManager.getString2(R.string.App_1202_A2);
            }else {
               return LangManager.getString2(R.string.Web_0608_C1);
            }
        }

        public String getOrderSource() {
            return orderSource;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        /**
         * Maps the status codes 0, 1, 2 and -1 to their localized resource text with " >"
         * appended. For example, 2, which the trade constructor sets, gives the
         * App_TradeOrderHistory_StatusFulfilled text plus " >". Any other code returns an empty
         * string, and a null status throws NullPointerException when it is unboxed for the first
         * comparison.
         */
        public String getOrderStatusStr() {
            if(0 == orderStatus){
                return LangManager.getString2(R.string.Web_0413_B2)+" >";
            }else if(1 == orderStatus){
                return LangManager.getString2(R.string.App_TradeOrderHistory_StatusPartiallyFilled)+" >";
            }else if(2 == orderStatus){
                return LangManager.getString2(R.string.App_TradeOrderHistory_StatusFulfilled)+" >";
            }else if(-1 == orderStatus){
                return LangManager.getString2(R.string.App_TradeOrderHistory_StatusCanceled)+" >";
            }

            return"";
        }

        public String getOrderSysId() {
            return orderSysId;
        }

        public String getTurnover() {
            return turnover;
        }

        public String getVolumeTotalOriginal() {
            return volumeTotalOriginal;
        }

        public String getVolumeTraded() {
            return volumeTraded;
        }

        public void setAvgPrice(String avgPrice) {
            this.avgPrice = avgPrice;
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

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public void setLimitPrice(String limitPrice) {
            this.limitPrice = limitPrice;
        }

        public void setOrderPriceType(Integer orderPriceType) {
            this.orderPriceType = orderPriceType;
        }

        public void setOrderSource(String orderSource) {
            this.orderSource = orderSource;
        }

        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderSysId(String orderSysId) {
            this.orderSysId = orderSysId;
        }

        public void setTurnover(String turnover) {
            this.turnover = turnover;
        }

        public void setVolumeTotalOriginal(String volumeTotalOriginal) {
            this.volumeTotalOriginal = volumeTotalOriginal;
        }

        public void setVolumeTraded(String volumeTraded) {
            this.volumeTraded = volumeTraded;
        }
    }
}
