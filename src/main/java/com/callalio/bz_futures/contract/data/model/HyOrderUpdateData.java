/*
 * Carries one order-update message: an event code, an instrument id, a traceParent string, a
 * full_date flag and a list of OrdersBean, plus a public mType. OrdersBean mirrors one order with
 * a mix of int and string fields and adds two conversions. getOrderPriceType turns the int
 * order_type into text, and getStateV turns the string state into an int. Unlike
 * HyCopyOrderUpdateData, setOrders keeps the caller's list by reference.
 */
package com.callalio.bz_futures.contract.data.model;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.util.List;

public class HyOrderUpdateData {

    public static final int TYPE_ORDER = 0;
    public static final int TYPE_PLAN = 1;

    /**
     * Defaults to TYPE_ORDER; the one-argument constructor accepts any int, not only the two
     * constants.
     */
    public int mType = TYPE_ORDER;

    private int event_code;
    private String instrument_id;
    private String traceParent;
    private boolean full_date;
    private List<OrdersBean> orders;

    public HyOrderUpdateData() {
    }

    public HyOrderUpdateData(int mType) {
        this.mType = mType;
    }

    public int getEvent_code() {
        return event_code;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public String getTraceParent() {
        return traceParent;
    }

    public boolean isFull_date() {
        return full_date;
    }

    public void setEvent_code(int event_code) {
        this.event_code = event_code;
    }

    public void setFull_date(boolean full_date) {
        this.full_date = full_date;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    /**
     * Stores the list by reference, so changes made through getOrders or by the caller show in
     * both places. A null argument is kept as null.
     */
    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public void setTraceParent(String traceParent) {
        this.traceParent = traceParent;
    }

    /**
     * Codes such as type, leverage, condition, order_type, algo_status and has_stop are ints that
     * read 0 when never set. Prices, sizes, times and state stay as strings.
     */
    public static class OrdersBean {

        private int type;
        private int leverage;
        private int condition;
        private int order_type;
        private int algo_status;
        private int has_stop;
        private String price;
        private String update_time;
        private String algo_id;
        private String contract_val;
        private String fee;
        private String filled_qty;
        private String price_avg;
        private String state;
        private String algo_type;
        private String instrument_id;
        private String size;
        /**
         * This order_id has no fallback, unlike HyOrderData.OrderListBean, whose getter falls back
         * to order_sys_id.
         */
        private String order_id;
        private String trigger_price;
        private String time_stamp;
        /**
         * margin_mode is a string here but an int in HyOrderData.OrderListBean.
         */
        private String margin_mode;
        private String turnover;
        private String insert_time;
        private String trigger_price_type;

        public String getAlgo_id() {
            return algo_id;
        }

        public int getAlgo_status() {
            return algo_status;
        }

        public String getAlgo_type() {
            return algo_type;
        }

        public int getCondition() {
            return condition;
        }

        public String getContract_val() {
            return contract_val;
        }

        public String getFee() {
            return fee;
        }

        public String getFilled_qty() {
            return filled_qty;
        }

        public int getHas_stop() {
            return has_stop;
        }

        /**
         * Returns raw text; this bean has no getTime that scales a time to milliseconds, as
         * HyOrderData.OrderListBean has.
         */
        public String getInsert_time() {
            return insert_time;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public int getLeverage() {
            return leverage;
        }

        public String getMargin_mode() {
            return margin_mode;
        }

        /**
         * String concatenation turns the int into its decimal text; for example, 13 becomes "13"
         * and an unset value gives "0". This matches the String form that
         * HyOrderData.OrderListBean returns.
         */
        public String getOrderPriceType() {
            return order_type + "";
        }

        public String getOrder_id() {
            return order_id;
        }

        public int getOrder_type() {
            return order_type;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_avg() {
            return price_avg;
        }

        public String getSize() {
            return size;
        }

        public String getState() {
            return state;
        }

        /**
         * Converts the raw state string with toIntOrZero on each call; for example, "2" gives 2.
         * getState still returns the unchanged text.
         */
        public int getStateV() {
            return DigitalAmountFormatter.toIntOrZero(state);
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public String getTrigger_price() {
            return trigger_price;
        }

        public String getTrigger_price_type() {
            return trigger_price_type;
        }

        public String getTurnover() {
            return turnover;
        }

        public int getType() {
            return type;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setAlgo_id(String algo_id) {
            this.algo_id = algo_id;
        }

        public void setAlgo_status(int algo_status) {
            this.algo_status = algo_status;
        }

        public void setAlgo_type(String algo_type) {
            this.algo_type = algo_type;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public void setContract_val(String contract_val) {
            this.contract_val = contract_val;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setFilled_qty(String filled_qty) {
            this.filled_qty = filled_qty;
        }

        public void setHas_stop(int has_stop) {
            this.has_stop = has_stop;
        }

        public void setInsert_time(String insert_time) {
            this.insert_time = insert_time;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public void setLeverage(int leverage) {
            this.leverage = leverage;
        }

        public void setMargin_mode(String margin_mode) {
            this.margin_mode = margin_mode;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        /**
         * getOrderPriceType converts the int set here to text on every call.
         */
        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_avg(String price_avg) {
            this.price_avg = price_avg;
        }

        public void setSize(String size) {
            this.size = size;
        }

        /**
         * Changing state also changes what getStateV returns, since that getter converts the value
         * each time rather than caching it.
         */
        public void setState(String state) {
            this.state = state;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public void setTrigger_price(String trigger_price) {
            this.trigger_price = trigger_price;
        }

        public void setTrigger_price_type(String trigger_price_type) {
            this.trigger_price_type = trigger_price_type;
        }

        public void setTurnover(String turnover) {
            this.turnover = turnover;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
