/*
 * Holds one page of order results: the current and total page as strings, plus two lists,
 * order_list and trade_list, of the same OrderListBean type. OrderListBean mirrors one order or
 * trade row field by field, almost all as strings. It adds a few derived reads: an id that falls
 * back from order_id to order_sys_id, a millisecond time taken from trade_time or insert_time, a
 * two-way code from type, and a check of order_price_type against a fixed set of codes.
 */
package com.callalio.bz_futures.contract.data.model;

import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class HyOrderData {

    /**
     * Page numbers are kept as text; nothing here parses or checks them.
     */
    private String cur_page;
    private String total_page;
    /**
     * Both lists share one bean type, so the same derived getters work for orders and trades. The
     * setters store the caller's lists by reference.
     */
    private List<OrderListBean> order_list;
    private List<OrderListBean> trade_list;

    public String getCur_page() {
        return cur_page;
    }

    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    public String getTotal_page() {
        return total_page;
    }

    public List<OrderListBean> getTrade_list() {
        return trade_list;
    }

    public void setCur_page(String cur_page) {
        this.cur_page = cur_page;
    }

    public void setOrder_list(List<OrderListBean> order_list) {
        this.order_list = order_list;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public void setTrade_list(List<OrderListBean> trade_list) {
        this.trade_list = trade_list;
    }


    /**
     * Most fields are strings that stay unparsed until a derived getter needs them. algo_status
     * and margin_mode are ints and read 0 when never set.
     */
    public static class OrderListBean {

        private int algo_status;
        private int margin_mode;
        private String instrument_id;
        private String instrument_name;
        private String order_id;
        private String order_sys_id;
        private String trade_time;
        private String time_stamp;
        private String insert_time;
        private String order_status;
        private String order_source;
        private String filled_qty;
        private String order_price_type;
        private String order_type;
        /**
         * Kept as a string here, while HyOrderUpdateData.OrdersBean holds leverage as an int, so
         * moving values between the two needs a conversion.
         */
        private String leverage;
        private String type;
        private String volume;
        private String volume_traded;
        private String volume_total_original;
        private String price;
        private String price_avg;
        private String turnover;
        private String avg_price;
        private String fee;
        /**
         * The Gson SerializedName makes this field read from the JSON key actual_fee.
         */
        @SerializedName("actual_fee")
        private String actualFee;
        private String limit_price;
        private String direction;
        private String state;
        private String size;
        private String bankrupt_price;
        private String profit_rate;
        private String contract_val;
        private String actual_close_profit;
        private String close_profit;
        private String coupon_profit_expend;
        private String experience_expend;
        private String open_avg_price;
        private String force_close_price;
        /**
         * Starts as "", so getTrade_type returns "" rather than null when the value is never set.
         */
        private String trade_type = "";

        public String getActualFee() {
            return actualFee;
        }

        public String getActual_close_profit() {
            return actual_close_profit;
        }

        public int getAlgo_status() {
            return algo_status;
        }

        public String getAvg_price() {
            return avg_price;
        }

        public String getBankrupt_price() {
            return bankrupt_price;
        }

        public String getClose_profit() {
            return close_profit;
        }

        public String getContract_val() {
            return contract_val;
        }

        public String getCoupon_profit_expend() {
            return coupon_profit_expend;
        }

        public String getDirection() {
            return direction;
        }

        public String getExperience_expend() {
            return experience_expend;
        }

        public String getFee() {
            return fee;
        }

        public String getFilled_qty() {
            return filled_qty;
        }

        public String getForce_close_price() {
            return force_close_price;
        }

        public String getInsert_time() {
            return insert_time;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public String getInstrument_name() {
            return instrument_name;
        }

        public String getLeverage() {
            return leverage;
        }

        public String getLimit_price() {
            return limit_price;
        }

        public int getMargin_mode() {
            return margin_mode;
        }

        public String getOpen_avg_price() {
            return open_avg_price;
        }

        //若 Order_id  空--->Order_sys_id
        public String getOrder_id() {
            if (TextUtils.isEmpty(order_id)) {
                return order_sys_id;
            }
            return order_id;
        }

        public String getOrder_price_type() {
            return order_price_type;
        }

        /**
         * Returns the same field as getOrder_price_type. HyOrderUpdateData.OrdersBean also has a
         * String getOrderPriceType, so both beans answer the same call.
         */
        public String getOrderPriceType() {
            return order_price_type;
        }

        public String getOrder_source() {
            return order_source;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_sys_id() {
            return order_sys_id;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_avg() {
            return price_avg;
        }

        public String getProfit_rate() {
            return profit_rate;
        }

        public String getSize() {
            return size;
        }

        public String getState() {
            return state;
        }

        /**
         * Parses the chosen time, multiplies by 1000 and rounds to a long. For example, "12.3456"
         * gives 12345.6, then 12346, returned as "12346". A BigDecimal built from a long prints as
         * plain digits.
         */
        public String getTime() {
            // Only an empty or null trade_time falls back to insert_time; time_stamp is not
            // consulted.
            String time = TextUtils.isEmpty(trade_time) ? insert_time : trade_time;
            // The product goes through a double, so it is rounded to whole milliseconds.
            return new BigDecimal(Math.round(DigitalAmountFormatter.parseDecimal(time) * 1000)).toPlainString();
        }

        /**
         * Returns the raw string, without the scaling that getTime applies.
         */
        public String getTime_stamp() {
            return time_stamp;
        }

        public String getTrade_time() {
            return trade_time;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public String getTurnover() {
            return turnover;
        }

        public String getType() {
            return type;
        }

        /**
         * Maps type "1" or "3" to "0" and every other value, including "", to "1". A null type
         * throws NullPointerException because equals is called on it.
         */
        public String getTypeDirection() {
            if (type.equals("1") || type.equals("3")) {
                return "0";
            }
            return "1";
        }

        public String getVolume() {
            return volume;
        }

        public String getVolume_total_original() {
            return volume_total_original;
        }

        public String getVolume_traded() {
            return volume_traded;
        }

        /**
         * True only for the five listed codes. The constant sits on the left of equals, so a null
         * order_price_type gives false instead of throwing.
         */
        public boolean isIoc() {
            return "1".equals(order_price_type) ||
                    "2".equals(order_price_type) ||
                    "3".equals(order_price_type) ||
                    "4".equals(order_price_type) ||
                    "13".equals(order_price_type);
        }

        public void setActual_close_profit(String actual_close_profit) {
            this.actual_close_profit = actual_close_profit;
        }

        public void setAlgo_status(int algo_status) {
            this.algo_status = algo_status;
        }

        public void setAvg_price(String avg_price) {
            this.avg_price = avg_price;
        }

        public void setBankrupt_price(String bankrupt_price) {
            this.bankrupt_price = bankrupt_price;
        }

        public void setClose_profit(String close_profit) {
            this.close_profit = close_profit;
        }

        public void setContract_val(String contract_val) {
            this.contract_val = contract_val;
        }

        public void setCoupon_profit_expend(String coupon_profit_expend) {
            this.coupon_profit_expend = coupon_profit_expend;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setExperience_expend(String experience_expend) {
            this.experience_expend = experience_expend;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setFilled_qty(String filled_qty) {
            this.filled_qty = filled_qty;
        }

        public void setForce_close_price(String force_close_price) {
            this.force_close_price = force_close_price;
        }

        /**
         * insert_time is the source getTime uses when trade_time is empty or null.
         */
        public void setInsert_time(String insert_time) {
            this.insert_time = insert_time;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public void setInstrument_name(String instrument_name) {
            this.instrument_name = instrument_name;
        }

        public void setLeverage(String leverage) {
            this.leverage = leverage;
        }

        public void setLimit_price(String limit_price) {
            this.limit_price = limit_price;
        }

        public void setMargin_mode(int margin_mode) {
            this.margin_mode = margin_mode;
        }

        public void setOpen_avg_price(String open_avg_price) {
            this.open_avg_price = open_avg_price;
        }

        /**
         * An empty or null value here makes getOrder_id return order_sys_id instead.
         */
        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        /**
         * The value set here is what isIoc compares against its fixed codes and what both
         * price-type getters return.
         */
        public void setOrder_price_type(String order_price_type) {
            this.order_price_type = order_price_type;
        }

        public void setOrder_source(String order_source) {
            this.order_source = order_source;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        /**
         * This value is only returned by getOrder_id when order_id is empty.
         */
        public void setOrder_sys_id(String order_sys_id) {
            this.order_sys_id = order_sys_id;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_avg(String price_avg) {
            this.price_avg = price_avg;
        }

        public void setProfit_rate(String profit_rate) {
            this.profit_rate = profit_rate;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        /**
         * A non-empty value here takes precedence over insert_time in getTime.
         */
        public void setTrade_time(String trade_time) {
            this.trade_time = trade_time;
        }

        /**
         * Passing null replaces the "" default, after which getTrade_type returns null.
         */
        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        public void setTurnover(String turnover) {
            this.turnover = turnover;
        }

        /**
         * getTypeDirection calls equals on this value, so it must not be null when that getter is
         * used.
         */
        public void setType(String type) {
            this.type = type;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public void setVolume_total_original(String volume_total_original) {
            this.volume_total_original = volume_total_original;
        }

        public void setVolume_traded(String volume_traded) {
            this.volume_traded = volume_traded;
        }
    }
}
