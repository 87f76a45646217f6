/*
 * Carries an order-history push as parsed from JSON: an event string and a list of DataDTO order
 * records keyed by the @SerializedName names. The type only stores values and performs no
 * conversion or validation. Every getter returns exactly what Gson placed in the field, and a key
 * missing from the message leaves the matching field null.
 */
package com.callalio.app.Utils.webSocket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionOrderSocketHistoryBean  implements Serializable {

    /**
     * The event name arrives beside the data list, so a consumer can check it before reading data.
     * data is null, not empty, when the message has no data key.
     */
    @SerializedName("event")
    private String event;
    @SerializedName("data")
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * One order record: prices, quantities, fee and turnover are kept as text, so the server's
     * decimal digits pass through without floating-point rounding, while code fields are boxed
     * Integer and times are boxed Long.
     */
    public static class DataDTO implements Serializable {
        @SerializedName("fee")
        private String fee;
        @SerializedName("instrument_id")
        private String instrumentId;
        @SerializedName("order_type")
        private Integer orderType;
        @SerializedName("price")
        private String price;
        @SerializedName("order_sys_id")
        private String orderSysId;
        @SerializedName("price_avg")
        private String priceAvg;
        @SerializedName("state")
        private Integer state;
        /**
         * insertTime and timeStamp are Long, unlike the String times in OptionOrderHistoryBean, so
         * JSON numbers beyond the int range still parse. A time sent as a non-numeric string makes
         * Gson fail the whole message.
         */
        @SerializedName("insert_time")
        private Long insertTime;
        @SerializedName("size")
        private String size;
        @SerializedName("type")
        private Integer type;
        /**
         * hasStop is an integer code rather than a boolean, so callers compare its value; null
         * means the key was absent.
         */
        @SerializedName("has_stop")
        private Integer hasStop;
        @SerializedName("time_stamp")
        private Long timeStamp;
        /**
         * filledQty and size are both text, so any arithmetic between them, such as a remaining
         * quantity, needs both parsed into numbers first.
         */
        @SerializedName("filled_qty")
        private String filledQty;
        @SerializedName("underlying_id")
        private String underlyingId;
        @SerializedName("turnover")
        private String turnover;


        public String getFee() {
            return fee;
        }

        public String getFilledQty() {
            return filledQty;
        }

        public Integer getHasStop() {
            return hasStop;
        }

        public Long getInsertTime() {
            return insertTime;
        }

        public String getInstrumentId() {
            return instrumentId;
        }

        public String getOrderSysId() {
            return orderSysId;
        }

        public Integer getOrderType() {
            return orderType;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceAvg() {
            return priceAvg;
        }

        public String getSize() {
            return size;
        }

        public Integer getState() {
            return state;
        }

        public Long getTimeStamp() {
            return timeStamp;
        }

        public String getTurnover() {
            return turnover;
        }

        public Integer getType() {
            return type;
        }

        public String getUnderlyingId() {
            return underlyingId;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setFilledQty(String filledQty) {
            this.filledQty = filledQty;
        }

        public void setHasStop(Integer hasStop) {
            this.hasStop = hasStop;
        }

        public void setInsertTime(Long insertTime) {
            this.insertTime = insertTime;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        public void setOrderSysId(String orderSysId) {
            this.orderSysId = orderSysId;
        }

        public void setOrderType(Integer orderType) {
            this.orderType = orderType;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceAvg(String priceAvg) {
            this.priceAvg = priceAvg;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public void setTimeStamp(Long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setTurnover(String turnover) {
            this.turnover = turnover;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUnderlyingId(String underlyingId) {
            this.underlyingId = underlyingId;
        }
    }
}
