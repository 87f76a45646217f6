/*
 * Holds an order's trade fills as a list of TradeListBean rows, which Gson fills through the
 * annotated and plain fields. Each row is a passive record of price, volume, fees, close profit,
 * time and ids, and no method here computes anything.
 */
package com.callalio.bz_futures.contract.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderTradeData {
    /**
     * Null until set; the getter returns the stored reference itself.
     */
    private List<TradeListBean> trade_list;

    public List<TradeListBean> getTrade_list() {
        return trade_list;
    }

    public void setTrade_list(List<TradeListBean> trade_list) {
        this.trade_list = trade_list;
    }

    public static class TradeListBean {


        /**
         * Binds the JSON key actual_fee to the camel-case field actualFee, so the key on the wire
         * stays independent of the Java field name.
         */
        @SerializedName("actual_fee")
        private String actualFee;
        private String actual_close_profit;
        /**
         * digits is the only int field, so it reads 0 when the key is absent; all amounts and
         * times stay strings.
         */
        private int digits;
        private String fee;
        private String order_sys_id;
        private String price;
        private String trade_id;
        private String trade_time;
        private String volume;

        public String getActualFee() {
            return actualFee;
        }

        public String getActual_close_profit() {
            return actual_close_profit;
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

        public void setActual_close_profit(String actual_close_profit) {
            this.actual_close_profit = actual_close_profit;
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
