/*
 * Maps a Gson response holding a list of trade records. Each TradeListDTO has fee, price and
 * volume strings, two identifiers and an integer trade time. Amounts stay as text, and only
 * tradeTime is parsed into a number during deserialization.
 */
package com.callalio.app.Utils.webSocket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionOrderDetailBean implements Serializable {

    /**
     * Null, not empty, when the trade_list key is missing.
     */
    @SerializedName("trade_list")
    private List<TradeListDTO> tradeList;

    public List<TradeListDTO> getTradeList() {
        return tradeList;
    }

    public void setTradeList(List<TradeListDTO> tradeList) {
        this.tradeList = tradeList;
    }

    public static class TradeListDTO implements Serializable {

        @SerializedName("fee")
        private String fee;
        @SerializedName("trade_id")
        private String tradeId;
        @SerializedName("price")
        private String price;
        /**
         * Kept as a string, so identifiers compare by text rather than numeric value.
         */
        @SerializedName("order_sys_id")
        private String orderSysId;
        /**
         * Boxed Integer, so a missing key gives null. A JSON number with a fraction, or one
         * outside the 32-bit int range such as 3000000000, makes Gson fail the whole parse instead
         * of truncating.
         */
        @SerializedName("trade_time")
        private Integer tradeTime;
        @SerializedName("volume")
        private String volume;

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOrderSysId() {
            return orderSysId;
        }

        public void setOrderSysId(String orderSysId) {
            this.orderSysId = orderSysId;
        }

        public Integer getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(Integer tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
    }
}
