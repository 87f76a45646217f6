/*
 * Models a list of trade fills, where each TradeListBean holds one fill's fee, order id, price,
 * trade id, time and volume as strings, plus an integer digits value. Only actualFee has an
 * explicit Gson name mapping, to "actual_fee"; the other fields keep names that match their keys
 * as written.
 */
package com.callalio.app.http.api.contract;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OrderTradeData {

    /**
     * Stays null until it is set, and the getter returns it without copying.
     */
    private List<TradeListBean> trade_list;

    public List<TradeListBean> getTrade_list() {
        return trade_list;
    }

    public void setTrade_list(List<TradeListBean> trade_list) {
        this.trade_list = trade_list;
    }

    public static class TradeListBean {

        private String fee;
        private String order_sys_id;
        private String price;
        private String trade_id;
        private String trade_time;
        private String volume;
        /**
         * Gson binds this field through the annotation, so renaming the Java field does not change
         * its JSON key, but changing the annotation does.
         */
        @SerializedName("actual_fee")
        private String actualFee;
        /**
         * An int, so it is 0 whenever the value is never supplied, unlike the string fields, which
         * stay null.
         */
        private int digits;

        public String getActualFee() {
            return actualFee;
        }

        public int getDigits() {
            return digits;
        }

        public String getFee() {
            return fee;
        }

        public String getOrder_sys_id() {
            return order_sys_id;
        }

        public String getPrice() {
            return price;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public String getTrade_time() {
            return trade_time;
        }

        public String getVolume() {
            return volume;
        }

        public void setActualFee(String actualFee) {
            this.actualFee = actualFee;
        }

        public void setDigits(int digits) {
            this.digits = digits;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setOrder_sys_id(String order_sys_id) {
            this.order_sys_id = order_sys_id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public void setTrade_time(String trade_time) {
            this.trade_time = trade_time;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
    }
}
